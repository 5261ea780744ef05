/*
 * Stand-in for the Umeng share SDK's configuration: the SSO handlers by request code, SMS sharing and
 * the platforms removed from the panel.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SocializeConfig {
    private static SocializeConfig current;

    private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<>();
    private final Set<SHARE_MEDIA> removedPlatforms = EnumSet.noneOf(SHARE_MEDIA.class);
    private boolean shareSms;

    /**
     * The newest config is the one that handlers add themselves to.
     */
    public SocializeConfig() {
        current = this;
    }

    public static SocializeConfig getSocializeConfig() {
        return current;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    public void setShareSms(boolean shareSms) {
        this.shareSms = shareSms;
    }

    /**
     * Only records the platforms, which nothing here reads back; the Umeng SDK's config keeps them
     * off its share panel.
     */
    public void removePlatform(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            removedPlatforms.add(platform);
        }
    }
}
