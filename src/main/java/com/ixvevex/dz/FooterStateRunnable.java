package com.ixvevex.dz;

/**
 * Calls fragment.setRefreshing with the stored value on the UI thread.
 */
class FooterStateRunnable
        implements Runnable
{
    final TabPageFragment fragment;
    final boolean value;

    FooterStateRunnable( TabPageFragment paramTabPageFragment, boolean paramBoolean )
    {
        this.fragment = paramTabPageFragment;
        this.value = paramBoolean;
    }

    @Override
    public void run() {
        this.fragment.setRefreshing( this.value );
    }
}
