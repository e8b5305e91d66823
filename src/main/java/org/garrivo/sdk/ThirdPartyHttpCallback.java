package org.garrivo.sdk;

/**
 * Hands the server's answer to the caller's IHttpCallback on the UI thread: the body on success,
 * else a failure with the HTTP status, or -1 when the server can't be reached.
 */
public class ThirdPartyHttpCallback extends HttpCallback {
    private final IHttpCallback m_callback;

    public ThirdPartyHttpCallback(String url, IHttpCallback callback) {
        super(url, true);
        m_callback = callback;
    }

    @Override
    public void doResponse(String strData) {
        m_callback.onSuccess(strData);
    }

    @Override
    protected void onError(int code, String msg) {
        super.onError(code, msg);
        m_callback.onFailure(code, msg);
    }
}
