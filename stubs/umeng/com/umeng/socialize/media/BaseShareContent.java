/*
 * Stand-in for what the Umeng share SDK keeps for one platform: text, title, link and image.
 */
package com.umeng.socialize.media;

public class BaseShareContent {
    String content;
    String title;
    String targetUrl;
    UMImage image;

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }
}
