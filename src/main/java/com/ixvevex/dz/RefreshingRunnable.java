/*
 * Applies the captured value to a TabPageFragment's refreshLayout spinner when run, as a Runnable
 * that can be posted to the UI thread.
 */
package com.ixvevex.dz;

class RefreshingRunnable
        implements Runnable
{
    final TabPageFragment fragment;
    final boolean value;

    RefreshingRunnable( TabPageFragment fragment, boolean value )
    {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void run()
    {
        this.fragment.refreshLayout.setRefreshing( this.value );
    }
}
