/*
 * Posted by DetailActivity.setMenuRefreshingAsync so that setMenuRefreshing runs on the UI thread
 * with the value captured at posting time.
 */
package com.ixvevex.dz;

class ProgressMenuRunnable
        implements Runnable
{
    final DetailActivity activity;
    final boolean value;

    ProgressMenuRunnable( DetailActivity activity, boolean value )
    {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        this.activity.setMenuRefreshing(this.value);
    }
}
