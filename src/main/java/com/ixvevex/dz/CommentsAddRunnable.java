/*
 * Posted to the UI thread by CommentsCallback to hand a loaded comment list to the detail adapter
 * and redraw it.
 */
package com.ixvevex.dz;

import java.util.List;

class CommentsAddRunnable
        implements Runnable
{
    final CommentsCallback callback;
    final Object result;

    CommentsAddRunnable( CommentsCallback callback, Object result )
    {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run()
    {
        List result = (List)this.result;
        // A null or empty result keeps the comments already shown. Mode 4, used after a comment is
        // sent, then scrolls to position 1, the first row below the header.
        if( result != null && result.size() > 0 ) {
            this.callback.activity.adapter.setItems( result );
            this.callback.activity.adapter.notifyDataSetChanged();
            if( this.callback.mode == 4 )
                this.callback.activity.layoutManager.scrollToPosition( 1 );
        }
    }
}
