/*
 * Stand-in for the Umeng share SDK's platforms, those that the app removes from the panel.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    RENREN, DOUBAN, TENCENT, SINA
}
