/*
 * Stand-in for the Umeng feedback SDK, which no registry serves: the feedback screen is a plain
 * Android send chooser for the feedback text.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        context.startActivity(Intent.createChooser(send, null));
    }
}
