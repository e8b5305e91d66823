package org.garrivo.sdk;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Base of the SDK's OkHttp callbacks. A successful answer's body goes to doResponse; an
 * unsuccessful answer (its HTTP status) and a failure (-1) go to onError, which logs them with
 * the URL. With runOnUiThread both are handed to the UI thread, else they run on OkHttp's thread.
 */
public abstract class HttpCallback implements Callback {
    protected static final String TAG = "NetRequest";
    protected String m_url;
    protected boolean m_runOnUiThread;
    private NetActionCode m_actionCode;

    public HttpCallback(String url, boolean runOnUiThread) {
        m_url = url;
        m_runOnUiThread = runOnUiThread;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        deliver(new Runnable() {
            public void run() {
                onError(-1, e.toString());
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String body;
        try {
            body = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        final int code = response.code();
        final boolean success = response.isSuccessful();
        deliver(new Runnable() {
            public void run() {
                if (success) {
                    doResponse(body);
                } else {
                    onError(code, body);
                }
            }
        });
    }

    private void deliver(Runnable runnable) {
        Activity activity = MGSDKHelper.getActivity();
        if (m_runOnUiThread && activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    public abstract void doResponse(String strData);

    protected void onError(int code, String msg) {
        Log.e(TAG, "request failed (" + code + "): " + m_url + " " + msg);
    }

    protected void setActionCode(NetActionCode actionCode) {
        m_actionCode = actionCode;
    }

    public NetActionCode getActionCode() {
        return m_actionCode;
    }
}
