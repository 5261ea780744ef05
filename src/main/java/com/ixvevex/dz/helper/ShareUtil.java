/*
 * Hands the app's share text and link, both taken from string resources, to UmengWrap.share
 * together with a null and a false argument.
 */
package com.ixvevex.dz.helper;

import android.app.Activity;

import com.ixvevex.dz.R;
import com.ixvevex.third.umeng.UmengWrap;

public class ShareUtil {

    /**
     * Opens the share panel for the app itself, which is not an answer.
     */
    public static void shareApp(Activity activity) {
        UmengWrap.getInstance().share(activity, activity.getString(R.string.share_app_text),
                activity.getString(R.string.share_app_url), null, false);
    }
}
