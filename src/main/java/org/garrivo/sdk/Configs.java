package org.garrivo.sdk;

import android.content.res.Resources;

/**
 * The server addresses, read from the string resources by env ("dev", "sandbox", anything else is
 * online) and language ("zh" takes the cn strings, any other the _en ones).
 * ServerUrl and FeedbackUrl end without '/', logServerUrl ends with one.
 */
public class Configs {
    public static String ServerUrl = "";
    public static String logServerUrl = "";
    public static String FeedbackUrl = "";

    public static void loadConf() {
        Resources res = MGSDKHelper.getActivity().getResources();
        String env = MGSDKHelper.getEnv();
        boolean zh = MGSDKHelper.getLang().equalsIgnoreCase("zh");

        if (env.equalsIgnoreCase("dev")) {
            ServerUrl = res.getString(R.string.mgUrl_dev);
            logServerUrl = res.getString(R.string.mgPointUrl_dev);
        } else if (env.equalsIgnoreCase("sandbox")) {
            ServerUrl = res.getString(zh ? R.string.mgUrl_sandbox : R.string.mgUrl_sandbox_en);
            logServerUrl = res.getString(zh ? R.string.mgPointUrl_cn : R.string.mgPointUrl_en);
        } else {
            ServerUrl = res.getString(zh ? R.string.mgUrl_online : R.string.mgUrl_online_en);
            logServerUrl = res.getString(zh ? R.string.mgPointUrl_cn : R.string.mgPointUrl_en);
        }
        FeedbackUrl = res.getString(zh ? R.string.mgsdkurl_cn : R.string.mgsdkurl_en);
        System.out.println("Configs env:" + env + " server:" + ServerUrl + " log:" + logServerUrl);
    }
}
