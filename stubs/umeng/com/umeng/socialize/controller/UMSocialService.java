/*
 * Stand-in for the Umeng share SDK's share service: it keeps the share text and media, and its
 * panel is a plain Android send chooser with the share text.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private final Map<Class<?>, Object> shareMedia = new HashMap<>();
    private String shareContent;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Keeps the newest media of each kind.
     */
    public void setShareMedia(Object media) {
        shareMedia.put(media.getClass(), media);
    }

    /**
     * Unlike the SDK's own share panel, this sends only the text to Android's chooser and ignores
     * the media and forceLogin.
     */
    public void openShare(Activity activity, boolean forceLogin) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareContent);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
