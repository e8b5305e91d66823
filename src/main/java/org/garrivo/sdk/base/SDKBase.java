/*
 * Base SDK class that stores app identity, language, environment and package version, plus a
 * string map of variables, and offers empty or false-returning defaults for every login, payment,
 * role and lifecycle hook so a subclass overrides only what it needs. init fills the identity
 * fields from the activity's manifest metadata and package info, then registers this object with
 * MGSDKHelper and hands the same activity and callback to MGSDKHelper.SDKInit. The fields stay
 * null or 0 until init has run.
 */
package org.garrivo.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.garrivo.sdk.MGSDKHelper;

/**
 * 基类：SDK的父类
 */
public class SDKBase {

    protected String m_appId;
    protected String m_platform;
    protected String m_channelId;
    protected String m_appKey;

    protected Application _application;

    protected Activity _mainActivity;

    protected String _lang;
    protected String _env;
    protected String _verName;
    protected int _verCode;

    protected Map<String, String> _sdkVars = new HashMap<>();

    /**
     * A later call with the same key overwrites the earlier value, and each call logs both key and
     * value under the MOBYSDK tag.
     */
    public void setVar(String key, String value) {
        this._sdkVars.put(key, value);
        Log.d("MOBYSDK", "setVar: " + key + " = " + value);
    }

    /**
     * Returns "" for a missing key, so callers cannot tell an absent key from one stored as empty;
     * a key stored with a null value passes containsKey and returns null.
     */
    public String getVar(String key) {
        if (this._sdkVars.containsKey(key)) {
            return this._sdkVars.get(key);
        }
        return "";
    }

    /**
     * No-op by default, as are initApplication and the other void hooks below; a subclass supplies
     * the real behaviour.
     */
    public void create(Application app) {

    }

    public void initApplication(Application app) {

    }

    public void init(Activity activity, MGCallback callback) {
        // The activity is stored first because every metadata lookup below reads through it.
        this._mainActivity = activity;
        // The three ids are read with getIntMetaData but kept as strings; the app key, lang and
        // env are read as string metadata.
        this.m_appId = MGSDKUtils.getIntMetaData(this._mainActivity, "mgAppId");
        this.m_platform = MGSDKUtils.getIntMetaData(this._mainActivity, "mgPlatform");
        this.m_channelId = MGSDKUtils.getIntMetaData(this._mainActivity, "mgChannel");
        this.m_appKey = MGSDKUtils.getStringMetaData(this._mainActivity, "mgAppKey");

        this._lang = MGSDKUtils.getStringMetaData(this._mainActivity, "lang");
        this._env = MGSDKUtils.getStringMetaData(this._mainActivity, "env");

        PackageInfo pkgInfo;
        // If the package lookup throws, the trace is printed, _verName stays null and _verCode
        // stays 0, and init still goes on to register and initialize.
        try {
            pkgInfo = this._mainActivity.getPackageManager().getPackageInfo(this._mainActivity.getPackageName(), 0);
            this._verName = pkgInfo.versionName;
            this._verCode = pkgInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registration comes before SDKInit, so the helper already holds this object while
        // initialization runs.
        MGSDKHelper.setSDKObj(this);
        MGSDKHelper.SDKInit(_mainActivity, callback);
    }

    public void login() {

    }

    public void showPersonView() {

    }

    public void privace() {

    }

    public void privaceLocal() {

    }

    public void showPrivace() {

    }

    /**
     * The default reports false, and checkRealNameState does the same, until a subclass overrides
     * it.
     */
    public boolean checkBindPhoneState() {
        return false;
    }

    public void openBindPhonePage() {

    }

    public boolean checkRealNameState() {
        return false;
    }

    public void openRealNamePage() {

    }

    public void relogin() {

    }

    public void login_switch() {

    }

    public void roleDataUpdate(String key, String value) {

    }

    public void roleDataSubmit() {

    }

    public void addiction() {

    }

    /**
     * Price, ids and notify URL all arrive as strings; the base ignores them.
     */
    public void pay(String itemId, String itemName, String paymentDesc, String serialNumber, String itemPrice, String notifyUrl, String serverId) {

    }

    public void feedback(String nickname, String playerId, String serverId) {

    }

    public void roleLogin() {

    }

    public void roleCreate(String serverId, String serverName, String roleId, String roleName, String roleLevel) {

    }

    public void onRestart() {

    }

    public void onStart() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onKeyBackDown() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    public void onResume() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void attachBaseContext(Application application, Context paramContext) {

    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

}
