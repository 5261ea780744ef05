/*
 * Checks UmengWrap's share setup and its reads of online parameters. Those parameters live in the
 * shared preferences file named MobclickAgent.ONLINE_CONFIG, so a test writes them with commit
 * before it starts the items screen or reads them. Every test starts from
 * UmengWrap.getInstance().destroy(). Registered handlers are looked up by request code through
 * SocializeConfig.getSocializeConfig(), the config built last.
 */
package com.ixvevex.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixvevex.dz.helper.ShareUtil;
import com.ixvevex.third.umeng.UmengWrap;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UmengWrapTest {
    /**
     * Six request codes, with UMWXHandler counted twice through its circle code.
     */
    private static final int[] HANDLER_CODES = {UMQQSsoHandler.REQUEST_CODE, QZoneSsoHandler.REQUEST_CODE,
            TencentWBSsoHandler.REQUEST_CODE, SinaSsoHandler.REQUEST_CODE, UMWXHandler.REQUEST_CODE,
            UMWXHandler.CIRCLE_REQUEST_CODE};

    private final Context app = RuntimeEnvironment.getApplication();

    private SharedPreferences.Editor onlineParams() {
        return app.getSharedPreferences(MobclickAgent.ONLINE_CONFIG, Context.MODE_PRIVATE).edit();
    }

    @Before
    public void newWrap() {
        UmengWrap.getInstance().destroy();
    }

    @Test
    public void shareWithoutOnlineIdsOpensTheChooserWithNoHandlers() throws Exception {
        ItemsActivity activity = AppDriver.startItems().get();
        ShareUtil.shareApp(activity);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_app_text), send.getStringExtra(Intent.EXTRA_TEXT));
        for (int code : HANDLER_CODES) {
            // With no ids among the online parameters, no handler is registered under any of the
            // codes.
            assertNull(SocializeConfig.getSocializeConfig().getSsoHandler(code));
        }
    }

    @Test
    public void onlineIdsRegisterTheHandlersAndResultsReachThem() throws Exception {
        // A QQ id, a WX id and the Sina SSO flag are enough for all six codes to get a handler.
        onlineParams().putString("share_qq_appid", "100").putString("share_wx_appid", "wx100")
                .putString("share_sina_sso_enable", "1").commit();
        ItemsActivity activity = AppDriver.startItems().get();
        ShareUtil.shareApp(activity);
        for (int code : HANDLER_CODES) {
            assertNotNull(SocializeConfig.getSocializeConfig().getSsoHandler(code));
        }
        // The result for QQ's request code must reach the handler registered under it, which logs
        // its authorizeCallBack line with that code and the result.
        activity.onActivityResult(UMQQSsoHandler.REQUEST_CODE, Activity.RESULT_OK, null);
        assertTrue(AppDriver.logged("UMSsoHandler", "UMQQSsoHandler authorizeCallBack " + UMQQSsoHandler.REQUEST_CODE + " " + Activity.RESULT_OK));
    }

    @Test
    public void onlineParamsFallBackToTheirDefaults() {
        onlineParams().putString("text", "abc").putString("five", "5").putString("empty", "").commit();
        UmengWrap wrap = UmengWrap.getInstance();
        // Worked cases: an unset key and the non-numeric text both give the default 7, and the
        // text 5 gives 5; for strings, the empty value gives the default, while abc comes back as
        // it is.
        assertEquals(7, wrap.getRemoteInt(app, "missing", 7));
        assertEquals(7, wrap.getRemoteInt(app, "text", 7));
        assertEquals(5, wrap.getRemoteInt(app, "five", 7));
        assertEquals("default", wrap.getRemoteCfg(app, "empty", "default"));
        assertEquals("abc", wrap.getRemoteCfg(app, "text", "default"));
    }
}
