package com.ixvevex.dz;

/**
 * Shows or hides the fragment's footer from the UI thread.
 */
class ProgressRunnable
        implements Runnable
{
    final TabFragment2 fragment;
    final boolean value;

    ProgressRunnable( TabFragment2 paramTabFragment2, boolean paramBoolean )
    {
        this.fragment = paramTabFragment2;
        this.value = paramBoolean;
    }

    @Override
    public void run()
    {
        this.fragment.setFooterVisible( this.value );
    }
}
