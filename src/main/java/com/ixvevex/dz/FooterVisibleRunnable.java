package com.ixvevex.dz;

/**
 * Shows or hides the fragment's footer from the UI thread.
 */
class FooterVisibleRunnable
        implements Runnable
{
    final TabPageFragment fragment;
    final boolean value;

    FooterVisibleRunnable( TabPageFragment paramTabPageFragment, boolean paramBoolean )
    {
        this.fragment = paramTabPageFragment;
        this.value = paramBoolean;
    }

    @Override
    public void run()
    {
        this.fragment.setFooterVisible( this.value );
    }
}
