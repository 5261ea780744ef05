package com.ixvevex.dz;

/**
 * Swaps the refresh menu item's spinner from the UI thread.
 */
class ProgressMenuRunnable
        implements Runnable
{
    final DetailActivity activity;
    final boolean value;

    ProgressMenuRunnable( DetailActivity paramDetailActivity, boolean paramBoolean )
    {
        this.activity = paramDetailActivity;
        this.value = paramBoolean;
    }

    @Override
    public void run() {
        this.activity.setMenuRefreshing(this.value);
    }
}
