/*
 * Records the last visible row of the detail list. When scrolling stops with the footer row last
 * in view, it shows the footer and asks for more comments.
 */
package com.ixvevex.dz;

import android.support.v7.widget.RecyclerView;

class DetailScrollListener
        extends RecyclerView.OnScrollListener
{
    final DetailActivity activity;

    DetailScrollListener( DetailActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int state)
    {
        super.onScrollStateChanged(recyclerview, state);
        if(state == RecyclerView.SCROLL_STATE_IDLE && this.activity.lastVisiblePosition == this.activity.adapter.getItemCount() - 1)
        {
            this.activity.setFooterState(true);
            // Mode 3 makes CommentsCallback hide the footer again. If a load is already running,
            // loadComments drops this request, although the footer is still shown.
            this.activity.loadComments( true, 3 );
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int dx, int dy)
    {
        super.onScrolled(recyclerview, dx, dy);
        // Runs on every scroll step, so the idle check above sees the latest position.
        this.activity.lastVisiblePosition = this.activity.layoutManager.findLastVisibleItemPosition();
    }
}
