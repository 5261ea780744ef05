/*
 * Wraps the Umeng SDKs for usage statistics, update checks, user feedback and the social share
 * board behind one lazily created singleton. init starts an update check and refreshes the online
 * parameters, which getRemoteCfg and getRemoteInt then read. share turns those parameters into the
 * set of platforms and share content on the shared controller before opening the board. The
 * hosting activity must forward onActivityResult so that SSO logins started from the board can
 * finish, and it must call onResume and onPause for session statistics.
 */
package com.ixvevex.third.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.umeng.update.UmengUpdateAgent;

/** 友盟封装 */
public class UmengWrap {
    /**
     * Log tag, used only by the debug line in share.
     */
    private static final String TAG = "UmengSocial";
    /**
     * Keys of Umeng online parameters read through getRemoteCfg; the Sina flag is parsed as an
     * int, and only the value 1 turns it on.
     */
    private static final String CFG_QQ_APPID = "share_qq_appid";
    private static final String CFG_QQ_APPKEY = "share_qq_appkey";
    private static final String CFG_WX_APPID = "share_wx_appid";
    private static final String CFG_SHARE_TITLE = "share_title";
    private static final String CFG_SINA_SSO_ENABLE = "share_sina_sso_enable";

    /**
     * Set on the first getInstance call and cleared by destroy, so the next getInstance call
     * builds a new wrapper.
     */
    private static UmengWrap mInstance;

    /**
     * 友盟分享控制类
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

    /**
     * 添加QQ支持
     */
    private void addQQSupport(Activity act, String msgText, String url,
            UMImage img) {
        // 添加QQ支持用的appId和appKey, 从友盟在线参数读取
        String qqAppId = getRemoteCfg(act, CFG_QQ_APPID, null);
        String qqAppKey = getRemoteCfg(act, CFG_QQ_APPKEY, null);
        String shareTitle = getRemoteCfg(act, CFG_SHARE_TITLE, "段子精选");
        // getRemoteCfg turns a missing or empty app id into the null default, so without a remote
        // QQ app id none of QQ, QZone or Tencent Weibo is registered.
        if (qqAppId != null && qqAppId.length() > 0) {
            // add to qq
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(act, qqAppId, qqAppKey);
            qqSsoHandler.addToSocialSDK();
            // add qq
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setShareContent(msgText);
            qqShareContent.setTitle(shareTitle);
            if (img != null) {
                qqShareContent.setShareMedia(img);
            }
            if (url != null) {
                // The fragment marks which platform a shared link came from, so a url u becomes
                // u#qq here and u#qz for QZone.
                qqShareContent.setTargetUrl(url+"#qq");
            }
            // Each platform gets its own content object on the shared controller, so QQ, QZone,
            // WeChat and circle can each carry their own title and link.
            mController.setShareMedia(qqShareContent);

            // add to qzone
            QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(act, qqAppId, qqAppKey);
            qZoneSsoHandler.addToSocialSDK();
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setShareContent(msgText);
            qzone.setTitle(shareTitle);
            if (img != null) {
                qzone.setShareImage(img);
            }
            if (url != null) {
                qzone.setTargetUrl(url+"#qz");
            }
            mController.setShareMedia(qzone);

            // 添加腾讯微博支持
            TencentWBSsoHandler tencentHandler = new TencentWBSsoHandler();
            // The Tencent Weibo handler is added only on this QQ path, so it depends on the QQ app
            // id too.
            mController.getConfig().setSsoHandler(tencentHandler);
        }
    }

    /**
     * 添加微信支持
     */
    private void addWXSupport(Activity act, String msgText, String url,
            UMImage img) {
        // 添加微信支持用的appId, 从友盟在线参数读取
        String appId = getRemoteCfg(act, CFG_WX_APPID, null);
        String shareTitle = getRemoteCfg(act, CFG_SHARE_TITLE, "段子精选");
        // Registration of WeChat and circle is gated on the remote WeChat app id in the same way.
        if (appId != null && appId.length() > 0) {
            // add to weichat
            UMWXHandler wxHandler = new UMWXHandler(act, appId);
            wxHandler.addToSocialSDK();
            // add weixin
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setShareContent(msgText);
            weixinContent.setTitle(shareTitle);
            weixinContent.setTargetUrl(url+"#wx");
            if (img != null) {
                weixinContent.setShareImage(img);
            }
            mController.setShareMedia(weixinContent);

            // A second handler with setToCircle(true) is needed, because the circle of friends is
            // registered separately from WeChat chat.
            UMWXHandler wxCircleHandler = new UMWXHandler(act, appId);
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();
            // add to circle of weichat
            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(msgText);
            circleMedia.setTitle(msgText);
            circleMedia.setTargetUrl(url+"#wxc");
            if (img != null) {
                circleMedia.setShareImage(img);
            }
            mController.setShareMedia(circleMedia);
        }

    }

    public static UmengWrap getInstance() {
        if (mInstance == null) {
            mInstance = new UmengWrap();
        }
        return mInstance;
    }

    public void destroy() {
        mInstance = null;
    }

    public String getRemoteCfg(Context context, String key,
            String defaultValue) {
        String remoteValue = MobclickAgent.getConfigParams(context, key);
        // A null or empty remote value yields defaultValue, so callers that pass null get null for
        // any unset key.
        if (remoteValue == null || remoteValue.length() <= 0) {
            remoteValue = defaultValue;
        }
        return remoteValue;
    }

    public int getRemoteInt(Context context, String key, int defaultValue) {
        int ret = defaultValue;
        try {
            // Passing the default as a string makes a missing key parse back to it; a remote value
            // such as "abc" throws NumberFormatException, which is caught, so defaultValue is
            // returned.
            String remoteValue = getRemoteCfg(context, key, String.valueOf(defaultValue));
            ret = Integer.parseInt(remoteValue);
        }catch(Exception e) {
        }
        return ret;
    }

    public void init(Activity act) {
        //检查更新
        // 不限于仅在wifi下检查更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(act);
        // 更新在线参数
        MobclickAgent.updateOnlineConfig(act);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requests started by an SSO handler registered on the controller's config get a
        // callback; other request codes are ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 记录事件
     */
    public void onEvent(Context context, String eventLabel) {
        MobclickAgent.onEvent(context, eventLabel);
    }

    public void onPause(Activity act) {
        // Must pair with onResume in the same activity for session statistics.
        MobclickAgent.onPause(act);
    }

    public void onResume(Activity act) {
        MobclickAgent.onResume(act);
    }

    /**
     * A null activity makes share do nothing.
     */
    public void share(Activity act, String text, String url, String shareImageUrl, boolean isAnswer) {
        if (act != null) {
            UMImage img = null;
            // 友盟分享图片
            if (shareImageUrl != null && shareImageUrl.length() >5) {
                img = new UMImage(act, shareImageUrl);
            }

            // 非回答时, 使用在线参数配置的分享图片
            String shareImgUrl = getRemoteCfg(act, "share_image", null);
            // For a share that is not an answer, a remote share_image replaces the caller's image,
            // and that image then goes into the QQ and WeChat content.
            if (!isAnswer && shareImgUrl != null
                    && shareImgUrl.length() > 0) {
                img = new UMImage(act, shareImgUrl);
            }
            Log.d(TAG, "share url:" + url + " desc:" + text + " shareImageUrl:" + shareImgUrl);

            // 设置分享的内容
            mController.setShareContent(text);

            // The general share image is set only when the caller passed an image url, even though
            // img may by now hold the remote image.
            if (shareImageUrl != null && shareImageUrl.length() >5) {
                mController.setShareMedia(img);
            }

            // Sina SSO is added only when the remote flag is exactly 1; a missing or non-numeric
            // value gives 0.
            if (getRemoteInt(act, CFG_SINA_SSO_ENABLE, 0) == 1) {
                // 添加新浪SSO授权
                mController.getConfig().setSsoHandler(new SinaSsoHandler());
            }

            //添加QQ和微信
            addQQSupport(act, text, url, img);
            // Platform content must all be registered on the controller before openShare shows the
            // board.
            addWXSupport(act, text, url, img);
            // 添加短信
            mController.getConfig().setShareSms(true);
            //隐藏Renren，Douban，Tencent，Sina
            mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA);

            mController.openShare(act, false);
        }
    }

    public void showFeedback(Context context) {
        // Opens the Umeng feedback screen from the given context.
        FeedbackAgent agent = new FeedbackAgent(context);
        agent.startFeedbackActivity();
    }
}
