package org.garrivo.sdk;

/**
 * The caller's side of a third-party request: the server's answer, or a failure.
 */
public interface IHttpCallback {
    void onSuccess(String data);

    void onFailure(int code, String msg);
}
