/*
 * Stand-in for the ad-attribution app-log SDK, which no registry serves: its start settings.
 * Only the logger has an effect here; the other settings are kept and reported at init.
 */
package com.bytedance.applog;

public class InitConfig {
    final String aid;
    final String channel;
    int uriConfig;
    ILogger logger;
    boolean enablePlay;
    boolean abEnable;
    boolean autoStart;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
