/*
 * Static helpers that read application meta-data from the manifest and query device details: IMEI,
 * Android ID, the advertising ID through PluginAction, and screen size. The meta-data readers
 * differ in what they return on failure, so callers need a null check only with getStringMetaData
 * and getIntMetaData.
 */
package org.garrivo.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class MGSDKUtils {
    /**
     * Returns an empty string, never null, when the activity is null, the package lookup fails,
     * the manifest has no meta-data bundle or the key is absent.
     */
    public static String getManifestConfig(Activity m_activity, String key){
        if(m_activity == null){
            return new String("");
        }
        String value;
        try {
            ApplicationInfo appInfo = m_activity.getPackageManager().getApplicationInfo(m_activity.getPackageName(), PackageManager.GET_META_DATA);
            value = new String("");
            try {
                value = appInfo.metaData.getString(key);
                if(value == null){
                    return new String("");
                }
            }catch (Exception e) {
                e.printStackTrace();
                return new String("");
            }

            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return new String("");
        }
    }
    /**
     * Returns an empty string for a null context, but null when the package is not found or the
     * key is missing.
     */
    public static String getStringMetaData(Context context, String name) {
        if (context == null)
        {
            return "";
        }
        try {
            ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return application.metaData.getString(name);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getIntMetaData(Activity a, String name) {
        if (a == null)
        {
            return "";
        }

        try {
            ApplicationInfo application = a.getPackageManager().getApplicationInfo(a.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt yields 0 for a missing or non-integer key, so such a name gives "0"; a
            // stored value of 42 gives "42".
            return String.format("%d", application.metaData.getInt(name));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String UUID(Activity m_activity, String language) {
        // Language must be non-null. "zh" in any case picks the IMEI, and any other code takes the
        // advertising ID, which is empty until the Google plugin is loaded.
        if(language.equalsIgnoreCase("zh")) {
            return getIMei(m_activity);
        }
        else {
            return PluginAction.getGaid();
        }
    }

    public static String getAndroidId(Activity m_activity)
    {
        return Settings.Secure.getString(m_activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMei(Activity m_activity)
    {
        String imei = "";
        try {
            //获取IMEI号
            TelephonyManager telephonyManager = (TelephonyManager)m_activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Appending to the empty string turns a null IMEI into the text "null"; a missing
            // phone permission leaves the result empty.
            imei += telephonyManager.getImei();
        } catch (SecurityException e) {
            System.out.println(e.getMessage());
        }
        return imei;
    }

    public static String getScreenInfo(Activity m_activity)
    {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            m_activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // A 1080 by 1920 display gives "1080x1920".
            return dm.widthPixels + "x" + dm.heightPixels;
        } catch (SecurityException e) {
            System.out.println(e.getMessage());
        }
        return "";
    }

}
