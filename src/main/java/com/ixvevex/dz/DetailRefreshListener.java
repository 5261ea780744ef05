/*
 * Starts a comment reload when the detail list is pulled down. Mode 0 makes CommentsCallback clear
 * only the pull-to-refresh spinner.
 */
package com.ixvevex.dz;

import android.support.v4.widget.SwipeRefreshLayout;

class DetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DetailActivity activity;

    DetailRefreshListener( DetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadComments( false, 0 );
    }
}
