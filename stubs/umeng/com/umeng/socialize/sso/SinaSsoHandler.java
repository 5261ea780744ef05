/*
 * Stand-in for the Umeng share SDK's Sina Weibo sign-on handler.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    public static final int REQUEST_CODE = 103;

    public SinaSsoHandler() {
        super(REQUEST_CODE);
    }
}
