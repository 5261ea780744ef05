/*
 * Stand-in for the Umeng share SDK's single sign-on handler. There is no sign-in here: a handler
 * registers under its request code, and a result handed to it is logged.
 */
package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
    protected int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /**
     * This only logs the result, while the real handler passes it on to finish the platform
     * sign-in.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        Log.d("UMSsoHandler", getClass().getSimpleName() + " authorizeCallBack " + requestCode + " " + resultCode);
    }
}
