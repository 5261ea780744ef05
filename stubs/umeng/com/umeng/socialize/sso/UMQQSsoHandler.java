/*
 * Stand-in for the Umeng share SDK's QQ sign-on handler.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public static final int REQUEST_CODE = 101;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(REQUEST_CODE);
    }
}
