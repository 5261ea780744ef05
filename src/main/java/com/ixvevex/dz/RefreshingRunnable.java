package com.ixvevex.dz;

/**
 * Sets the fragment's swipe spinner from the UI thread. refreshLayout must already exist when this
 * runs.
 */
class RefreshingRunnable
        implements Runnable
{
    final TabPageFragment fragment;
    final boolean value;

    RefreshingRunnable( TabPageFragment paramTabPageFragment, boolean paramBoolean )
    {
        this.fragment = paramTabPageFragment;
        this.value = paramBoolean;
    }

    @Override
    public void run()
    {
        this.fragment.refreshLayout.setRefreshing( this.value );
    }
}
