package com.ixvevex.dz;

/**
 * Hides the comment list's footer from the UI thread.
 */
class FooterHideRunnable
        implements Runnable
{
    final CommentsCallback callback;

    FooterHideRunnable( CommentsCallback paramCommentsCallback )
    {
        this.callback = paramCommentsCallback;
    }

    @Override
    public void run() {
        this.callback.activity.setFooterState(false);
    }
}
