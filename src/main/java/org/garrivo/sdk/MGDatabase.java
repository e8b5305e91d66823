package org.garrivo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store kept on the device across restarts, in the app's shared preferences. It needs
 * the activity that MGSDKHelper.SDKInit stored.
 */
public class MGDatabase {
    private static final String PREFS_NAME = "MGDatabase";

    private static SharedPreferences prefs() {
        return MGSDKHelper.getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringForKey(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }
}
