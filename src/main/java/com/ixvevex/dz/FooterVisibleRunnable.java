/*
 * Carries a fragment and a visibility flag across threads: TabPageFragment.notifyFooter posts it
 * to the UI thread, where run calls setFooterVisible with the stored flag.
 */
package com.ixvevex.dz;

/**
 * Shows or hides the fragment's footer from the UI thread.
 */
class FooterVisibleRunnable
        implements Runnable
{
    final TabPageFragment fragment;
    final boolean value;

    FooterVisibleRunnable( TabPageFragment fragment, boolean value )
    {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void run()
    {
        this.fragment.setFooterVisible( this.value );
    }
}
