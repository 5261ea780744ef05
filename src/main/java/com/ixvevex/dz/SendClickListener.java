/*
 * Handles taps on the detail screen's send button. It records a UmengWrap event and, unless a send
 * is already running, starts a SendCommentTask with the input text.
 */
package com.ixvevex.dz;

import android.view.View;

import com.ixvevex.dz.helper.ToastUtil;
import com.ixvevex.third.umeng.UmengWrap;

class SendClickListener implements View.OnClickListener {

    final DetailActivity activity;

    SendClickListener( DetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        UmengWrap.getInstance().onEvent( this.activity.hostActivity, "MaterialCommentItem" );

        if( !this.activity.sending ) {
            String content = this.activity.commentInput.getText().toString();
            // Empty input only shows a toast. Text made only of spaces has a length above zero and
            // is sent.
            if( content.length() <= 0 )
                ToastUtil.showToast( this.activity.hostActivity, "\u8BC4\u8BBA\u662F\u7A7A\u7684" );
            else {
                new SendCommentTask( this, content ).execute( new Void[]{} );
            }
        }
    }
}
