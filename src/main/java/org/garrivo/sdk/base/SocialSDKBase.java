/*
 * Abstract contract that each login plugin fills. After init with an activity and its arguments,
 * login, logout and share report through a SocialCallbackInterface, and the other methods return
 * their answer directly.
 */
package org.garrivo.sdk.base;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * Base of the login plugins that PluginAction creates by name. None ships in this build.
 */
public abstract class SocialSDKBase {
    public Activity m_activity;

    public abstract void init(Activity activity, Map<String, String> args);

    public abstract void login(SocialCallbackInterface cb, Activity contextObject);

    public abstract void logout(SocialCallbackInterface cb);

    public abstract boolean checkInstall();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract String getFlyerId();

    public abstract String getGaid();

    public abstract void logEventByAppfler(String name, String value);

    public abstract void share(String content, SocialCallbackInterface cb);
}
