/*
 * Posted by DetailActivity.setSwipeRefreshing to set the pull-to-refresh spinner on the UI thread.
 * It does nothing when the layout has no swipe refresh view.
 */
package com.ixvevex.dz;

class SwipeRefreshRunnable
        implements Runnable
{
    final DetailActivity activity;
    final boolean value;

    SwipeRefreshRunnable( DetailActivity activity, boolean value )
    {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        if (this.activity.refreshLayout != null)
            this.activity.refreshLayout.setRefreshing( this.value );
    }
}
