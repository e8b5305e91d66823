package org.garrivo.sdk.utils;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

/**
 * The OAID SDK's entry set-up, which must run at attach time, before OIADHelper.init.
 */
public class MiitEntryInit {
    public static void attachBaseContext(Context context) {
        try {
            JLibrary.InitEntry(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
