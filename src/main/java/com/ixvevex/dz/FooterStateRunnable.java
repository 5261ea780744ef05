package com.ixvevex.dz;

/**
 * Calls fragment.setRefreshing with the stored value on the UI thread.
 */
class FooterStateRunnable
        implements Runnable
{
    final TabFragment2 fragment;
    final boolean value;

    FooterStateRunnable( TabFragment2 paramTabFragment2, boolean paramBoolean )
    {
        this.fragment = paramTabFragment2;
        this.value = paramBoolean;
    }

    @Override
    public void run() {
        this.fragment.setRefreshing( this.value );
    }
}
