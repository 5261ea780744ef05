/*
 * Stand-in for the Umeng analytics SDK, which no registry serves: events, resume and pause are only
 * logged, and the online parameters are read from a shared preferences file of the app's.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    /**
     * The app's shared preferences file that keeps the online parameters.
     */
    public static final String ONLINE_CONFIG = "umeng_online_config";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    /**
     * There is no online-parameter server here: the kept parameters stay as they are.
     */
    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "updateOnlineConfig: no server, kept parameters stay");
    }

    /**
     * The kept online parameter, null when it is unset.
     */
    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE).getString(key, null);
    }
}
