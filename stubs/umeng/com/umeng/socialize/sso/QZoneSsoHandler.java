/*
 * Stand-in for the Umeng share SDK's QZone sign-on handler.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public static final int REQUEST_CODE = 102;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(REQUEST_CODE);
    }
}
