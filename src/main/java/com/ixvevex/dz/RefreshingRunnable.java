package com.ixvevex.dz;

/**
 * Sets the fragment's swipe spinner from the UI thread. refreshLayout must already exist when this
 * runs.
 */
class RefreshingRunnable
        implements Runnable
{
    final TabFragment2 fragment;
    final boolean value;

    RefreshingRunnable( TabFragment2 paramTabFragment2, boolean paramBoolean )
    {
        this.fragment = paramTabFragment2;
        this.value = paramBoolean;
    }

    @Override
    public void run()
    {
        this.fragment.refreshLayout.setRefreshing( this.value );
    }
}
