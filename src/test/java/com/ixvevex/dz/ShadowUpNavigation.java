/*
 * Replaces Activity.navigateUpTo with a recorder: it keeps the last intent in upIntent and reports
 * success, and DetailActivityTest reads the field after pressing Home.
 */
package com.ixvevex.dz;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's activities have no task to go up in, so Up does nothing there: this keeps the
 * intent that Up is asked to go to. robolectric.properties puts it in place for every test.
 */
@Implements(Activity.class)
public class ShadowUpNavigation extends ShadowActivity {
    Intent upIntent;

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        this.upIntent = upIntent;
        return true;
    }
}
