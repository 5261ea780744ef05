/*
 * Receives the result of a comment load started by DetailActivity.loadComments and turns off the
 * indicators for its mode: the toolbar spinner for modes 1 and 2, the list footer for modes 1 and
 * 3, and the pull-to-refresh spinner for every mode. It clears the activity's loading flag first,
 * so the next loadComments call is accepted.
 */
package com.ixvevex.dz;

import com.ixvevex.dz.cache.LoadListener;
import com.ixvevex.dz.helper.ToastUtil;

class CommentsCallback implements LoadListener {

    final DetailActivity activity;
    final int mode;

    CommentsCallback( DetailActivity activity, int mode ) {
        this.activity = activity;
        this.mode = mode;
    }


    @Override
    public void onResult( String tag, Object data, String message ) {
        this.activity.loading = false;

        // hostActivity is null after onDestroy, so a late result changes nothing on the screen.
        if( this.activity.hostActivity != null ) {
            if( this.mode == 2 || this.mode == 1 )
                this.activity.setMenuRefreshingAsync(false );

            if( this.mode == 3 || this.mode == 1 )
                this.activity.hostActivity.runOnUiThread( new FooterHideRunnable( this ) );

            this.activity.setSwipeRefreshing( false );
            if( data == null )
                ToastUtil.showToast( this.activity.hostActivity
                        , "\u83B7\u53D6\u8BC4\u8BBA\u5931\u8D25 "
                                + (message == null ? "" : message ) );

            // A null result is posted as well; CommentsAddRunnable skips it.
            this.activity.hostActivity.runOnUiThread( new CommentsAddRunnable( this, data ) );
        }
    }


    @Override
    public void onLoadingChanged( String tag, boolean loading ) {
        if( this.mode == 2 || this.mode == 1 ) {
            this.activity.setMenuRefreshingAsync( true );
        }
    }
}
