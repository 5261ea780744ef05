/*
 * Stand-in for the Umeng share SDK's WeChat handler: for WeChat, or for Moments once setToCircle.
 */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public static final int REQUEST_CODE = 105;
    public static final int CIRCLE_REQUEST_CODE = 106;

    public UMWXHandler(Activity activity, String appId) {
        super(REQUEST_CODE);
    }

    public void setToCircle(boolean toCircle) {
        requestCode = toCircle ? CIRCLE_REQUEST_CODE : REQUEST_CODE;
    }
}
