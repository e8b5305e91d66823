/*
 * Stand-in for the ad-attribution app-log SDK, which no registry serves. It sends nothing
 * anywhere: each call, with its values, goes to the ILogger set in the InitConfig given to init.
 * Before init there is no logger, and calls do nothing.
 */
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    private static InitConfig sConfig;

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        log("init aid=" + config.aid + " channel=" + config.channel + " uriConfig=" + config.uriConfig
                + " enablePlay=" + config.enablePlay + " abEnable=" + config.abEnable
                + " autoStart=" + config.autoStart + " context=" + context);
    }

    public static void onResume(Context context) {
        log("onResume " + context);
    }

    public static void onPause(Context context) {
        log("onPause " + context);
    }

    static void log(String msg) {
        if (sConfig != null && sConfig.logger != null) {
            sConfig.logger.log(msg, null);
        }
    }
}
