/*
 * Stand-in for the Umeng update SDK, which no registry serves. There is no update server here, so
 * a check finds no update.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    private static final String TAG = "UmengUpdateAgent";

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        Log.d(TAG, "setUpdateOnlyWifi " + onlyWifi);
    }

    /**
     * This only logs, while the real agent asks Umeng's server.
     */
    public static void update(Context context) {
        Log.d(TAG, "update: no update found");
    }
}
