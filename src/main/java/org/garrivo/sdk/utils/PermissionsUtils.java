/*
 * Runs a permission request through one shared instance. chekPermissions stores the listener and
 * asks only for permissions not yet granted. If none are missing it answers at once. The activity
 * must pass its onRequestPermissionsResult to this class, which matches the request code and
 * combines the results. Only the latest listener is kept, so overlapping requests report to the
 * last caller.
 */
package org.garrivo.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to one IPermissionsResult.
 */
public class PermissionsUtils {
    /**
     * Identifies this class's requests; results with any other code are ignored.
     */
    public static final int REQUEST_CODE = 0x6d67;
    // on a refusal, take the player to this app's system settings page instead of reporting it
    public static boolean showSystemSetting = true;
    private static PermissionsUtils _instance;
    private IPermissionsResult mPermissionsResult;

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }

    public static PermissionsUtils getInstance() {
        if (_instance == null) {
            _instance = new PermissionsUtils();
        }
        return _instance;
    }

    public void chekPermissions(Activity activity, String[] permissions, IPermissionsResult permissionsResult) {
        mPermissionsResult = permissionsResult;
        // For example, asking for phone and storage when storage is already granted requests only
        // phone.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Nothing is requested here, so no system callback follows and the result is reported
            // before the method returns.
            permissionsResult.passPermissons();
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mPermissionsResult == null) {
            return;
        }
        // an empty result means the request was cancelled: a refusal too
        boolean granted = grantResults.length > 0;
        // A single refusal makes the whole request count as refused. For example, {GRANTED,
        // DENIED} gives false.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mPermissionsResult.passPermissons();
        } else if (showSystemSetting) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())));
        } else {
            mPermissionsResult.forbitPermissons();
        }
    }
}
