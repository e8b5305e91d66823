/*
 * Runs MGSDK's application-level hooks only in the app's main process, the one whose process name
 * equals the package name. Other processes of the app skip both hooks. attachBaseContext looks up
 * the process name once, and onCreate reuses it, since Android calls onCreate afterwards.
 */
package com.garrivo.mobygamesdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import org.garrivo.sdk.MGSDK;

public class MyApplication extends Application {
    private static final String TAG = "UnityApplication";
    private String appName;

    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // If no running process matches this pid, getAppName returns null, equals fails, and both
        // MGSDK hooks are skipped.
        this.appName = getAppName(android.os.Process.myPid());
        if (getPackageName().equals(this.appName)) {
            Log.d(TAG, "attachBaseContext: begin");
            MGSDK.attachBaseContext(this, base);
        } else {
            Log.d(TAG, "attachBaseContext: fail");
        }
    }

    public void onCreate() {
        super.onCreate();
        //初始化相关服务
        if (getPackageName().equals(this.appName)) {
            Log.d(TAG, "initApplication: begin");
            MGSDK.initApplication(this);
        } else {
            Log.d(TAG, "initApplication: fail");
        }
    }

    /**
     * Scans the running processes for the one with this pid and returns its processName. An
     * exception on an entry skips that entry, and the scan ends with null if none matches.
     */
    private String getAppName(int pid) {
        PackageManager packageManager = getPackageManager();
        for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            try {
                if (info.pid == pid) {
                    packageManager.getApplicationLabel(packageManager.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    return info.processName;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }
}
