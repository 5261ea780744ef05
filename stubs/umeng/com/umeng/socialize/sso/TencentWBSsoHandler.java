/*
 * Stand-in for the Umeng share SDK's Tencent Weibo sign-on handler.
 */
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
    public static final int REQUEST_CODE = 104;

    public TencentWBSsoHandler() {
        super(REQUEST_CODE);
    }
}
