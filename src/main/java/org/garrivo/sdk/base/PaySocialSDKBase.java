package org.garrivo.sdk.base;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import java.util.Map;

/**
 * Base of the payment plugins that PayPluginAction creates by name. None ships in this build.
 */
public abstract class PaySocialSDKBase {
    public Activity m_activity;

    public abstract void init(Activity activity, Map<String, String> args);

    public abstract void doPay(JSONObject order, SocialCallbackInterface cb, String billNo, Activity contextObject);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
