package org.garrivo.sdk.base;

/**
 * The caller's side of a login, share or payment plugin call.
 */
public interface SocialCallbackInterface {
    void onFailure(int code, String msg);
}
