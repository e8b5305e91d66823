/*
 * Keeps process-wide SDK settings in static fields, filled once by SDKInit. The sources are the
 * package manager, manifest meta-data, the language, the environment and a UUID. Net reads these
 * values through the static getters to build request parameters and signs them with AppKey, so
 * SDKInit must run before any event is logged. setLang rewrites the locale of the main Activity's
 * resources. SetCActivity keeps a hidden progress dialog bound to a second, current Activity. A
 * separate SDKBase reference, set through setSDKObj, is exposed by getSDKObj and used by
 * showPrivaceLocal.
 */
package org.garrivo.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.garrivo.sdk.base.MGCallback;
import org.garrivo.sdk.base.MGSDKUtils;
import org.garrivo.sdk.base.PluginAction;
import org.garrivo.sdk.base.SDKBase;
import org.garrivo.sdk.utils.OIADHelper;

public class MGSDKHelper {
    /**
     * Current Activity set by SetCActivity. It is distinct from sActivity, which SDKInit sets and
     * which setLang, exitApp and launchAppStore use.
     */
    protected static Activity cActivity;
    private static Activity sActivity;
    private static SDKBase s_sdkObject;

    /**
     * The order of steps matters. sActivity is stored first because the meta-data reads and
     * setLang use it. logEvent runs last because Net.createArgMap reads the AppId, Platform,
     * Channel and language filled in above. Always returns 0; a missing package entry is only
     * printed.
     */
    public static int SDKInit(Activity activity, MGCallback callBack) {
        sActivity = activity;
        SDKSetCallback(callBack);

        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),
                    0);
            // versionCode is turned into a string, for example 42 becomes "42".
            m_appVersion = pi.versionCode + "";
            m_appVersionName = pi.versionName;
            m_packageName = pi.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        AppId = MGSDKUtils.getIntMetaData(sActivity, "mgAppId");

        Platform = MGSDKUtils.getIntMetaData(sActivity, "mgPlatform");

        Channel = MGSDKUtils.getIntMetaData(sActivity, "mgChannel");

        AppKey = MGSDKUtils.getStringMetaData(sActivity, "mgAppKey");
        m_lang = MGSDKUtils.getStringMetaData(sActivity, "lang");
        _env = MGSDKUtils.getStringMetaData(sActivity, "env");

        // Needs sActivity, set above, because it changes that Activity's resource configuration.
        setLang(m_lang);

        Configs.loadConf();
        OIADHelper.init(activity);
        PluginAction.Init(activity);

        if (getEnv().equalsIgnoreCase("sandbox")) {

        }
        // Computed after the language has been read from meta-data, since m_lang is passed in.
        UUID = MGSDKUtils.UUID(sActivity, m_lang);
        System.out.println("sdk_init...");
        logEvent("sdk_init", "");
        return 0;
    }

    private static String AppId = "";
    private static String Platform = "";
    private static String Channel = "";
    private static String UUID = "";
    private static String m_appFlyerId = "";
    /**
     * Default key appended to the signed values in Net until SDKInit reads mgAppKey or SetAppKey
     * replaces it.
     */
    private static String AppKey = "YOUR_APP_KEY";

    private static MGCallback callback;
    private static ProgressDialog progressDialog;
    private static String m_appVersion = "";
    private static String m_appVersionName = "";
    private static String _env;
    private static String m_lang = "en";
    private static String m_packageName = "";


    private static int SDKSetCallback(MGCallback cb) {
        callback = cb;
        return 0;
    }

    public static MGCallback GetCallback() {
        return callback;
    }

    public static void SetAppId(String appId) {
        AppId = appId;
    }

    public static String AppId() {
        return AppId;
    }

    public static void SetAppKey(String appKey) {
        AppKey = appKey;
    }

    public static void SetAppflyerId(String appflyerId) {
        m_appFlyerId = appflyerId;
    }

    public static String appflyerId() {
        return m_appFlyerId;
    }

    public static String AppKey() {
        return AppKey;
    }


    private static String m_gVersion = "";

    public static void setGVersion(String gVersion) {
        m_gVersion = gVersion;
    }

    public static String getGVersion() {
        return m_gVersion;
    }

    public static String getLang() {
        return m_lang;
    }

    public static String getPackageName() {
        return m_packageName;
    }

    /**
     * Any language other than "zh" (case ignored) forces English on sActivity's resources. "zh"
     * forces Chinese only when the system locale is neither "zh_CN" nor "zh". For example, "zh"
     * with system locale "zh_TW" switches resources to Locale.CHINESE, while "zh" with "zh_CN"
     * leaves them alone. Requires sActivity to be non-null.
     */
    public static void setLang(String newLang) {
        m_lang = newLang;
        Locale sysLocale = Locale.getDefault();

        System.out.println("lang:" + m_lang + " sys:" + sysLocale);
        if (!m_lang.equalsIgnoreCase("zh")) {
            Resources resources = sActivity.getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            config.locale = Locale.ENGLISH;

            resources.updateConfiguration(config, dm);
        } else {
            if (sysLocale != null &&
                    (sysLocale.toString().equalsIgnoreCase("zh_CN") ||
                            sysLocale.toString().equalsIgnoreCase("zh"))) {
                // System lang is chinese.
            } else {
                Resources resources = sActivity.getResources();
                Configuration config = resources.getConfiguration();
                DisplayMetrics dm = resources.getDisplayMetrics();
                config.locale = Locale.CHINESE;
                System.out.println("current lang:" + (config.locale != null ? config.locale.toString() : "none locale"));

                resources.updateConfiguration(config, dm);
            }
        }
    }

    /**
     * The argument is not used; the language picks the source. Non-"zh" returns
     * PluginAction.getGaid and "zh" returns Helper.getIMei.
     */
    public static String UUID(Activity aContext) {
        if (!m_lang.equalsIgnoreCase("zh")) {
            return PluginAction.getGaid();
        }

        return Helper.getIMei();
    }

    public static String getPlatform() {
        return Platform;
    }

    public static void SetPlatform(String hotplatId) {
        Platform = hotplatId;
    }

    public static String getChannel() {
        return Channel;
    }

    public static String getAppVersion() {
        return m_appVersion;
    }

    public static String getAppVersionName() {
        return m_appVersionName;
    }

    public static void SetChannel(String channelId) {
        Channel = channelId;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    /**
     * Dismisses any existing dialog, then creates a new one on act and hides it at once, so it
     * exists but stays invisible until shown. Passing null only dismisses the old dialog.
     */
    public static void SetCActivity(Activity act) {
        cActivity = act;
        if (progressDialog != null) {
            System.out.println("MGSDK SetCActivity dismiss dialog");
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (act != null) {
            System.out.println("MGSDK SetCActivity hide dialog");
            progressDialog = ProgressDialog.show(act, "", "努力加载中...");
            progressDialog.hide();
        }
    }

    public static Activity GetCActivity() {
        return cActivity;
    }

    public static void logEvent(String event, String extra) {
        Net.getInstance().ActionLogEvent(event, extra);
    }

    public static void logEventToAppsflyer(String event, String extra) {
    }

    public static String getEnv() {
        return _env;
    }

    public static void exitApp() {
        if (sActivity != null) {
            sActivity.finish();
        }
    }
    public static SDKBase getSDKObj() {
        return s_sdkObject;
    }
    public static void setSDKObj(SDKBase sdkBase) {
        s_sdkObject = sdkBase;
    }

    public static void showPrivaceLocal() {
        if (s_sdkObject != null) {
            s_sdkObject.privaceLocal();
        }
    }

    /**
     * First tries the Google Play app by limiting the view intent to the com.android.vending
     * package. If no activity handles it, the catch opens the same details page as a web address.
     * Nothing starts when sActivity is null.
     */
    public static void launchAppStore() {
        String pkgName = getPackageName();
        try {
            Intent i;
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
            i.setPackage("com.android.vending");
            if (sActivity != null) {
                sActivity.startActivity(i);
            }
        } catch (ActivityNotFoundException anfe) {
            if (sActivity != null) {
                sActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName)));
            }
        }
    }
}
