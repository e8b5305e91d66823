/*
 * Stand-in for the device's OAID SDK (MSA "miit mdid"), which no registry serves: its entry
 * set-up, which must run before MdidSdkHelper.InitSdk answers.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static boolean sEntered;

    public static void InitEntry(Context context) {
        sEntered = context != null;
    }
}
