/*
 * Posts a comment in the background and updates the detail screen around the request. onPreExecute
 * sets the activity's sending flag and swaps the send button for a progress view. doInBackground
 * calls ItemRepository.addComment and returns its JSON reply. onPostExecute clears the flag and
 * reads errcode and errinfo from that reply. On success it hides the keyboard, empties the input,
 * adds one to the item's comment count and reloads the comments in mode 4, which scrolls to the
 * first comment.
 */
package com.ixvevex.dz;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.ixvevex.dz.cache.ItemRepository;
import com.ixvevex.dz.cache.JsonHelper;
import com.ixvevex.dz.helper.ToastUtil;

class SendCommentTask extends AsyncTask {

    final String content;
    final SendClickListener listener;

    SendCommentTask( SendClickListener listener, String content ) {
        this.listener = listener;
        this.content = content;
    }

    protected String sendComment( Void... params ) {
        return ItemRepository.getInstance().addComment( this.listener.activity.itemId, this.content );
    }

    public void handleSendResult( String json ) {
        listener.activity.sending = false;
        listener.activity.updateSendState();
        String code = JsonHelper.getJsonField( "errcode", json );
        String msg = JsonHelper.getJsonField( "errinfo", json );
        // Success needs an errcode that contains "ok"; a missing field counts as failure.
        boolean success = code != null && code.contains( "ok" );

        // A non-empty errinfo is shown in place of the stock success or failure string.
        if( msg != null && msg.length() > 0 )
            ToastUtil.showToast( listener.activity.hostActivity, msg );
        else
            ToastUtil.showToast(listener.activity.hostActivity, (success? R.string.comment_ok : R.string.comment_fail));

        if( success ) {
            InputMethodManager inputMethodManager = (InputMethodManager)listener.activity.getSystemService( Context.INPUT_METHOD_SERVICE );
            inputMethodManager.hideSoftInputFromWindow( listener.activity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
            listener.activity.commentInput.clearComposingText();
            listener.activity.commentInput.setText(null);
            listener.activity.item.commentsCount += 1;
            listener.activity.loadComments( false, 4 );
        }
    }
    @Override
    protected Object doInBackground( Object[] params ) {
        return sendComment( (Void[])params );
    }

    @Override
    public void onPostExecute( Object result ) {
        handleSendResult( (String)result );
    }

    @Override
    public void onPreExecute() {
        listener.activity.sending = true;
        listener.activity.updateSendState();
    }

}
