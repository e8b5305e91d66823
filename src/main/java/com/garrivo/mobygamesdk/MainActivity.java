/*
 * Hosts the Unity player and exposes SDK entry points as public methods. It also forwards
 * lifecycle, back-key, permission, new-intent and activity-result events to MGSDK. Startup runs in
 * two stages. onCreate initializes MGSDK and enables TouTiaoSDK. Bugly, the connectivity receiver
 * and TouTiaoSDK.init run only through initSDKPrivacy, which initSDK reaches only once the stored
 * privacy_value flag is "1". Data for Unity, such as app info and OAID, goes back as JSON through
 * Utils.sendMsgToUnity, each message paired with the Unity method name that should receive it.
 */
package com.garrivo.mobygamesdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.garrivo.mobysdk.IntenetUtil;
import com.garrivo.mobysdk.NetworkReceiver;
import com.garrivo.mobysdk.SDKCallBack;
import com.garrivo.mobysdk.SystemInfoUtil;
import com.garrivo.mobysdk.UnityHttpHelper.HttpRequest;
import com.garrivo.mobysdk.Utils;
import com.tencent.bugly.Bugly;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.garrivo.sdk.Helper;
import org.garrivo.sdk.MGDatabase;
import org.garrivo.sdk.MGSDK;
import org.garrivo.sdk.MGSDKHelper;
import org.garrivo.sdk.base.MGSDKUtils;
import org.garrivo.sdk.utils.MiitEntryInit;
import org.garrivo.sdk.utils.OIADHelper;
import org.garrivo.sdk.utils.PermissionsUtils;

public class MainActivity extends UnityPlayerActivity {
    private static final String TAG = "mydebug";
    /**
     * initSDKPrivacy replaces this with the buglyAppId manifest meta-data before any use, so the
     * initial value is never passed to Bugly.
     */
    private static String BuglyAppID = "YOUR_BUGLY_APP_ID";
    /**
     * initNetworkState sets this and onDestroy unregisters it; it stays null if the privacy flow
     * never ran, which is why onDestroy checks for null.
     */
    private NetworkReceiver mNetworkReceiver;
    /**
     * These static fields are filled in onCreate from PackageInfo. If the lookup throws they stay
     * 0 and null, and getAppInfo then reports versionCode "0" and omits versionName, because
     * org.json drops a key that is put with a null value.
     */
    protected static long m_versionCode;
    protected static String m_versionName;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            m_versionName = packageInfo.versionName;
            m_versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "mobysdk MainActivity onCreate...");
        // Android calls onStart and onResume after onCreate, so MGSDK is initialized here before
        // the lifecycle forwards below reach it.
        MGSDK.init(this, new SDKCallBack(this));
        PermissionsUtils.showSystemSetting = false;//是否支持显示系统设置权限设置窗口跳转
        // This only enables TouTiaoSDK; its init call waits for initADLogSDKImpl, after privacy
        // consent and the permission check.
        TouTiaoSDK.instance().setEnable(true);
    }

    /**
     * TouTiaoSDK is not initialized directly; the call goes through requestPermission, so init
     * happens only after the READ_PHONE_STATE prompt resolves.
     */
    public void initADLogSDK() {
        Log.i(TAG, "initADLogSDK...");
        requestPermission();
    }

    private void initADLogSDKImpl() {
        try {
            TouTiaoSDK.instance().init(this);
        } catch (Exception e) {

        }
    }

    void initUnityMsgBridge() {
    }

    public void requestHttp(String url, String tag) {
        HttpRequest.getInstance().requestUrl(url, tag);
    }

    /**
     * privacy_value is read from local MGDatabase storage, defaulting to "", so it reflects
     * setPrivacyFlag. Every other key, including null, is passed to MGSDK.getVar.
     */
    public String getVar(String key) {
        if (key != null && key.equals("privacy_value")) {
            return MGDatabase.getStringForKey("privacy_value", "");
        }
        return MGSDK.getVar(key);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MGSDK.onDestroy();
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MiitEntryInit.attachBaseContext(context);
    }

    private void initNetworkState() {
        IntentFilter intentFilter = new IntentFilter();
        // This action string equals ConnectivityManager.CONNECTIVITY_ACTION. Each call registers a
        // fresh NetworkReceiver and overwrites mNetworkReceiver, and onDestroy unregisters only
        // the one stored there.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.mNetworkReceiver = new NetworkReceiver(this);
        registerReceiver(mNetworkReceiver, intentFilter);
    }

    public void showPrivacy() {
        // Any stored value other than "1", including the default "", shows MGSDK's privacy dialog.
        if (!MGDatabase.getStringForKey("privacy_value", "").equals("1")) {
            showPrivace();//显示隐私政策
        }
    }

    public void initSDKPrivacy() {
        // "3k".equals tolerates a null from getVar. When sdk is "3k", Bugly is skipped, but the
        // network receiver and ad-log init below still run.
        if (!"3k".equals(MGSDK.getVar("sdk"))) {
            BuglyAppID = MGSDKUtils.getStringMetaData(this, "buglyAppId");
            // When the buglyAppId meta-data is missing or empty, Bugly.init is skipped.
            if (BuglyAppID != null && BuglyAppID.length() > 0) {
                Bugly.init(getApplicationContext(), BuglyAppID, false);
            }
            Log.e(TAG, "initBugly");
        }
        initNetworkState();
        initADLogSDK();
    }

    /**
     * For example, a stored "1" leads to Bugly, the receiver, the permission check and TouTiaoSDK
     * init. A stored "" or "0" does nothing, so after consent the caller needs setPrivacyFlag("1")
     * and then initSDK.
     */
    public void initSDK() {
        if (MGDatabase.getStringForKey("privacy_value", "").equals("1")) {
            initSDKPrivacy();
        }
    }

    /**
     * This only stores the flag that showPrivacy, initSDK and getVar read, and only "1" counts as
     * consent there. It does not start any initialization itself.
     */
    public void setPrivacyFlag(String value) {
        MGDatabase.setStringForKey("privacy_value", value);
    }

    public void getAppInfo() {
        Log.i(TAG, "getAppInfo");
        JSONObject jsonObj = new JSONObject();
        try {
            // The ids come from the manifest as ints, while appKey is a string.
            jsonObj.put("appId", MGSDKUtils.getIntMetaData(this, "mgAppId"));
            jsonObj.put("platform", MGSDKUtils.getIntMetaData(this, "mgPlatform"));
            jsonObj.put("channel", MGSDKUtils.getIntMetaData(this, "mgChannel"));
            jsonObj.put("appKey", MGSDKUtils.getStringMetaData(this, "mgAppKey"));
            jsonObj.put("versionName", m_versionName);
            // versionCode is sent as a decimal string, for example 12 becomes "12".
            jsonObj.put("versionCode", Long.toString(m_versionCode));
            jsonObj.put("network_type", IntenetUtil.getNetworkState(this));
            jsonObj.put("network_operatorname", SystemInfoUtil.getNetworkOperatorName(this));
            jsonObj.put("idfv", Helper.getAndroidId());
            jsonObj.put("uuid", MGSDKHelper.UUID(MGSDKHelper.getActivity()));
            jsonObj.put("deployid", this.getVar("deployid"));
            jsonObj.put("packageid", this.getVar("packageid"));
            jsonObj.put("branch", MGSDKUtils.getIntMetaData(this, "branch"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply goes to the Unity method named "onGetAppinfo".
        Utils.sendMsgToUnity("getAppinfo", jsonObj, "onGetAppinfo");
    }

    public void getOaid() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("oaid", OIADHelper.getOaid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The Unity method here is "ongetOaid", with a lowercase g, unlike onGetAppinfo.
        Utils.sendMsgToUnity("getOaid", jsonObj, "ongetOaid");
    }

    /**
     * Everything from here through launchAppStore is a one-line pass-through to MGSDK or
     * MGSDKHelper. Only checkRealNameState and checkBindPhoneState return a value to the caller.
     */
    public void login() {
        Log.e(TAG, "login");
        MGSDK.login();
    }

    public void showPrivace() {
        Log.e(TAG, "showPrivace");
        MGSDK.showPrivace();
    }

    public void showPersonView() {
        Log.e(TAG, "showPersonView");
        MGSDK.showPersonView();
    }

    public void relogin() {
        Log.e(TAG, "relogin");
        MGSDK.relogin();
    }

    public void login_switch() {
        Log.e(TAG, "login_switch");
        MGSDK.login_switch();
    }

    public void openRealNamePage() {
        MGSDK.openRealNamePage();
    }

    public boolean checkRealNameState() {
        return MGSDK.checkRealNameState();
    }

    public void openBindPhonePage() {
        MGSDK.openBindPhonePage();
    }

    public boolean checkBindPhoneState() {
        return MGSDK.checkBindPhoneState();
    }

    public void setGVersion(String gVersion) {
        MGSDKHelper.setGVersion(gVersion);
    }

    /**
     * The price and every other argument reach MGSDK as the caller's strings, without parsing
     * here.
     */
    public void pay(String itemId, String itemName, String paymentDesc, String serialNumber, String itemPrice, String notifyUrl, String serverId) {
        MGSDK.pay(itemId, itemName, paymentDesc, serialNumber, itemPrice, notifyUrl, serverId);
    }

    public void logADEvent(String param1, String param2) {
    }

    public void logEvent(String eventName, String param) {
        MGSDK.logEvent(eventName, param);
    }

    private void logAdEventImpl(String param1, String param2) {
    }

    private void initKsLogSDK() {
    }

    public void notifyPayResult(String goodsId, String itemName, String orderId, String price, String externData) {
        Float.parseFloat(price);
        // TouTiaoSDK receives price as the original string.
        TouTiaoSDK.instance().notifyPayResult(goodsId, itemName, orderId, price, externData);
        Log.i(TAG, "notifyPayResult:" + goodsId + " itemname:" + itemName + " price:" + price);
    }

    public void feedback(String nickname, String playerId, String serverId) {
        MGSDK.feedback(nickname, playerId, serverId);
    }

    public void privace() {
        MGSDK.privace();
    }

    public void addiction() {
        MGSDK.addiction();
    }

    public void roleCreate(String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        MGSDK.roleCreate(serverId, serverName, roleId, roleName, roleLevel);
    }

    public void roleLogin() {
        MGSDK.roleLogin();
    }

    public void roleDataSubmit() {
        MGSDK.roleDataSubmit();
    }

    public void roleDataUpdate(String key, String value) {
        MGSDK.roleDataUpdate(key, value);
    }

    public void launchAppStore() {
        MGSDKHelper.launchAppStore();
    }

    public void ShowToast(final String msg) {
        // Android shows a Toast only from the UI thread. runOnUiThread posts the Runnable there,
        // or runs it at once if the caller is already on that thread.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(MainActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void restartGame() {
        // new Handler() binds to the calling thread's Looper, so the caller must be on a Looper
        // thread such as the main thread. The relaunch fires 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent launchIntentForPackage = MainActivity.this.getPackageManager().getLaunchIntentForPackage(MainActivity.this.getApplication().getPackageName());
                // Activities above the launch activity are cleared.
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MainActivity.this.startActivity(launchIntentForPackage);
            }
        }, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is consumed here so the default back handling never finishes the activity. MGSDK
        // decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MGSDK.onKeyBackDown();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void requestPermission() {
        // Before API 23 (M) permissions are granted at install, so init runs at once with no
        // prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initADLogSDKImpl();
            return;
        }
        PermissionsUtils.IPermissionsResult iPermissionsResult = new PermissionsUtils.IPermissionsResult() {
            // Init runs whether the permission is granted or denied; only the log line differs.
            public void passPermissons() {
                Log.i(MainActivity.TAG, "已获取所有权限...");
                MainActivity.this.initADLogSDKImpl();
            }

            public void forbitPermissons() {
                Log.i(MainActivity.TAG, "未获取权限获取...");
                MainActivity.this.initADLogSDKImpl();
            }
        };
        PermissionsUtils.getInstance().chekPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, iPermissionsResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each result goes to both PermissionsUtils and MGSDK without filtering by requestCode.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        MGSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        MGSDK.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MGSDK.onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MGSDK.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onResume() {
        // The order is super first, then MGSDK, then TouTiaoSDK; onPause uses the same order.
        super.onResume();
        MGSDK.onResume();
        TouTiaoSDK.instance().onResume();
    }

    @Override
    public void onStart() {
        // This log is written before super.onStart, unlike the other forwards.
        Log.d("KKKSDK", "onStart: MainActivity");
        super.onStart();
        MGSDK.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MGSDK.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        MGSDK.onPause();
        TouTiaoSDK.instance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        MGSDK.onStop();
    }
}
