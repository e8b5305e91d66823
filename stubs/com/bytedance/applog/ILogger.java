/*
 * Stand-in for the ad-attribution app-log SDK, which no registry serves: the logger that
 * InitConfig hands on to AppLog.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
