/*
 * Static helpers that read device and locale details from Locale, Build and TelephonyManager.
 * Nothing is cached, so each call reads the current platform value.
 */
package com.garrivo.mobysdk;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class SystemInfoUtil {

    //获取设备系统语言
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    //获取设备支持的语言列表
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    //获取系统版本号
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //型号
    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        // Falls back to "" if reading the field throws.
        String manufactuer = "";
        try {
            manufactuer = android.os.Build.MANUFACTURER; // 制造商
        } catch (Exception e) {
            e.printStackTrace();
        }
        return manufactuer;
    }

    public static String getDeviceBrand() {
        return Build.BRAND; // 手机品牌
    }

    //获取IMEI
    public static String getIMEI(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Reading the device ID needs the phone-state permission; when no telephony service
            // exists this returns null rather than an empty string.
            return tm.getDeviceId();
        }
        return null;
    }

    /**
     * 获取运营商名称
     */
    public static String getNetworkOperatorName(Context ctx) {
        // Any exception, and a missing telephony service, both yield "" so callers never get null
        // here.
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getNetworkOperatorName();
            }
        } catch (Exception e) {
        }
        return "";
    }
}
