/*
 * Posted to the UI thread by CommentsCallback in modes 1 and 3 to hide the detail list footer.
 */
package com.ixvevex.dz;

class FooterHideRunnable
        implements Runnable
{
    final CommentsCallback callback;

    FooterHideRunnable( CommentsCallback callback )
    {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.setFooterState(false);
    }
}
