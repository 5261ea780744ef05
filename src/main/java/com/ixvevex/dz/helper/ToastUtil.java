/*
 * Every toast is posted to the main looper, even when the caller is already on it, so it shows
 * after the current UI work finishes.
 */
package com.ixvevex.dz.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, from any thread: they show on the main thread.
 */
public class ToastUtil {

    /**
     * A null context is skipped silently rather than throwing.
     */
    public static void showToast(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Callers hand in their activity, which is null once it is destroyed.
                if (context != null) {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void showToast(Context context, int resId) {
        // The resource is resolved on the calling thread. A null context gives null text, which
        // the posted task then skips.
        showToast(context, context == null ? null : context.getString(resId));
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }
}
