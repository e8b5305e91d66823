/*
 * Walks one PermissionsUtils instance through a permission request and the results that can come
 * back for it. chekPermissions asks the system when the permission is missing and reports nothing
 * yet; the results are then passed to onRequestPermissionsResult. Outcomes are added to one
 * string, so each check reflects every call made so far. The static showSystemSetting flag changes
 * what a refusal does, so the test sets it back to false.
 */
package org.garrivo.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilsTest {
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Collects "pass;" and "forbid;" in the order the callbacks fire.
     */
    private final StringBuilder outcomes = new StringBuilder();
    private final PermissionsUtils.IPermissionsResult result = new PermissionsUtils.IPermissionsResult() {
        public void passPermissons() {
            outcomes.append("pass;");
        }

        public void forbitPermissons() {
            outcomes.append("forbid;");
        }
    };

    @Test
    public void outcomesOfAPermissionRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsUtils utils = PermissionsUtils.getInstance();
        utils.chekPermissions(activity, PHONE, result);
        // The permission is missing, so a request goes out under REQUEST_CODE, and no outcome is
        // reported before the answer arrives.
        assertEquals(PermissionsUtils.REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("", outcomes.toString());
        // Takes the dialog's activity off the queue so that the later getNextStartedActivity calls
        // see only what the result handling starts.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog

        int[] denied = {PackageManager.PERMISSION_DENIED};
        // A result under request code 1 reports no outcome here.
        utils.onRequestPermissionsResult(activity, 1, PHONE, denied);
        assertEquals("", outcomes.toString());

        // a refusal takes the player to the app's settings page, or is reported
        PermissionsUtils.showSystemSetting = true;
        // With the flag set, a denial opens this app's details settings page and reports no
        // outcome.
        utils.onRequestPermissionsResult(activity, PermissionsUtils.REQUEST_CODE, PHONE, denied);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertEquals("", outcomes.toString());
        PermissionsUtils.showSystemSetting = false;
        utils.onRequestPermissionsResult(activity, PermissionsUtils.REQUEST_CODE, new String[0], new int[0]);
        // With the flag cleared, no settings page is opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        utils.onRequestPermissionsResult(activity, PermissionsUtils.REQUEST_CODE, PHONE, new int[]{PackageManager.PERMISSION_GRANTED});
        // Between them, the empty result and the granted result leave "forbid;" and then "pass;".
        assertEquals("forbid;pass;", outcomes.toString());

        // Once the permission is held, chekPermissions reports pass at once.
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        utils.chekPermissions(activity, PHONE, result);
        assertEquals("forbid;pass;pass;", outcomes.toString());
    }
}
