/*
 * Writes to the log, under the shared NetRequest tag, the log server's answer for one event and
 * its extra text, or the failure.
 */
package org.garrivo.sdk;

import android.util.Log;

/**
 * Logs the log server's answer to one event, or its failure.
 */
public class LogEventCallback extends HttpCallback {
    private final String m_event;
    private final String m_extra;

    public LogEventCallback(String url, String event, String extra) {
        // false: both outcomes only write to the log, so they run on OkHttp's thread.
        super(url, false);
        m_event = event;
        m_extra = extra;
    }

    @Override
    public void doResponse(String strData) {
        Log.i(TAG, "logEvent " + m_event + " (" + m_extra + ") answered: " + strData);
    }

    @Override
    protected void onError(int code, String msg) {
        Log.e(TAG, "logEvent " + m_event + " (" + m_extra + ") failed (" + code + "): " + msg);
    }
}
