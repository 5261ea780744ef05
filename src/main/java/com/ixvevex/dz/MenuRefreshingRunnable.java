/*
 * Built by TabPageFragment.notifyMenuRefreshing and posted through runOnUiThread, so the menu's
 * action view is only swapped on the UI thread, whatever thread reported the load.
 */
package com.ixvevex.dz;

/**
 * Calls fragment.setMenuRefreshing with the stored value on the UI thread.
 */
class MenuRefreshingRunnable
        implements Runnable
{
    final TabPageFragment fragment;
    final boolean value;

    MenuRefreshingRunnable( TabPageFragment fragment, boolean value )
    {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void run() {
        this.fragment.setMenuRefreshing( this.value );
    }
}
