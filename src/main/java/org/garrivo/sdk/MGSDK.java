/*
 * Loads one SDKBase implementation by reflection and forwards game calls and Activity lifecycle
 * events to it. The class name is read from the "Sdk" meta-data key. The instance is built by
 * whichever of attachBaseContext or init runs first and is reused by every later call. Every
 * forwarding method checks for a null instance; when loading failed it does nothing, logs, or
 * returns a neutral value ("" or false). Login, relogin, switching, the person view and back-key
 * handling first call MGDatas.initAll, and login also reports an event through Net.
 */
package org.garrivo.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.garrivo.sdk.base.MGCallback;
import org.garrivo.sdk.base.MGSDKUtils;
import org.garrivo.sdk.base.SDKBase;

public class MGSDK {
    /**
     * Single shared implementation; stays null if the meta-data class cannot be found, cast to
     * SDKBase, or instantiated.
     */
    private static SDKBase _sdkObject = null;
    private static Activity _aActivity = null;
    private static Application _aApplication = null;
    private static final String sdkMetaDataKey = "Sdk";
    private static final String appMetaDataKey = "SdkApp";
    public static final String TAG = "MGSDK";

    public static void init(Activity activity, MGCallback callback) {
        _aActivity = activity;

        // Declared outside the try so the error log can name the class that failed to load.
        String clsName = "";
        if (_sdkObject == null) {
            try {
                clsName = MGSDKUtils.getStringMetaData(_aActivity, sdkMetaDataKey);
                Log.i("sdk", clsName);

                // Class.forName followed by newInstance needs a fully qualified class name with an
                // accessible no-argument constructor. Any failure is caught below and leaves
                // _sdkObject null.
                Class<?> clsCurr = Class.forName(clsName);

                _sdkObject = (SDKBase) clsCurr.newInstance();
                Log.i("sdk", clsName + "创建成功");
            } catch (Exception e) {
                Log.e("sdk", "sdk 类不存在" + clsName);
            }
        }

        // Runs both when the instance was just created and when attachBaseContext already made it,
        // so init is forwarded on every call.
        if (_sdkObject != null) {
            _sdkObject.init(_aActivity, callback);
        }
    }

    /**
     * Reads the meta-data through baseContext rather than an Activity, so this path can run before
     * any Activity exists.
     */
    public static void attachBaseContext(Application application, Context baseContext) {
        // Only the first Application passed in is stored.
        if (_aApplication == null) {
            _aApplication = application;
        }

        String clsName = "";
        if (_sdkObject == null) {
            try {
                clsName = MGSDKUtils.getStringMetaData(baseContext, sdkMetaDataKey);
                Log.i(TAG, clsName);

                Class<?> clsCurr = Class.forName(clsName);

                _sdkObject = (SDKBase) clsCurr.newInstance();
                Log.i(TAG, clsName + "创建成功 in attachBaseContext");
                // create is called only on the path that builds the instance here, so an instance
                // first made in init never receives it. If create throws, _sdkObject is already
                // assigned, so the catch logs and attachBaseContext below is still forwarded.
                _sdkObject.create(application);
            } catch (Exception e) {
                Log.e(TAG, "sdk 类不存在" + clsName);
            }
        }

        if (_sdkObject != null) {
            _sdkObject.attachBaseContext(application, baseContext);
        } else {
            Log.e(TAG, "attachBaseContext: no sdk object");
        }
    }

    /**
     * Needs attachBaseContext or init to have created the instance first; otherwise it only logs.
     */
    public static void initApplication(Application application) {
        if (_sdkObject != null) {
            _sdkObject.initApplication(application);
        } else {
            Log.e(TAG, "initApplication: no sdk object");
        }
    }

    /**
     * MGDatas.initAll runs before forwarding, as it also does in login, showPersonView,
     * login_switch and relogin.
     */
    public static void onKeyBackDown() {
        MGDatas.getInstance().initAll();
        if (_sdkObject != null) {
            _sdkObject.onKeyBackDown();
        } else {
            Log.e(TAG, "no sdk object");
        }
    }

    public static void login() {
        MGDatas.getInstance().initAll();
        // The event is sent through Net even when no implementation is loaded.
        logEvent("start_sdk_login", "");
        if (_sdkObject != null) {
            // The flag is stored in the implementation's variables before login starts and can be
            // read back through getVar.
            _sdkObject.setVar("login_executing", "yes");
            _sdkObject.login();
        } else {
            Log.e(TAG, "no sdk object");
        }
    }

    public static void showPersonView() {
        MGDatas.getInstance().initAll();
        if (_sdkObject != null) {
            _sdkObject.showPersonView();
        }
    }

    public static void login_switch() {
        MGDatas.getInstance().initAll();
        if (_sdkObject != null) {
            _sdkObject.login_switch();
        }
    }

    public static void relogin() {
        MGDatas.getInstance().initAll();
        if (_sdkObject != null) {
            _sdkObject.relogin();
        }
    }

    /**
     * Every argument is passed on unchanged as a string; only itemId is logged.
     */
    public static void pay(String itemId, String itemName, String paymentDesc,
                           String serialNumber,
                           String itemPrice,
                           String notifyUrl, String serverId) {
        if (_sdkObject != null) {
            Log.d(TAG, "pay: " + itemId);
            _sdkObject.pay(itemId,itemName, paymentDesc, serialNumber,
                    itemPrice,
                    notifyUrl, serverId);
        } else {
            Log.e(TAG, "pay: no sdk object");
        }
    }

    public static void feedback(String nickname, String playerId, String serverId) {
        if (_sdkObject != null) {
            _sdkObject.feedback(nickname, playerId, serverId);
        }
    }

    /**
     * Sends through Net regardless of whether an implementation is loaded.
     */
    public static void logEvent(String event, String extra) {
        Net.getInstance().ActionLogEvent(event, extra);
    }

    public static void privace() {
        if (_sdkObject != null) {
            _sdkObject.privace();
        }
    }
    public static void privaceLocal() {
        if (_sdkObject != null) {
            _sdkObject.privaceLocal();
        }
    }

    public static void addiction() {
        if (_sdkObject != null) {
            _sdkObject.addiction();
        }
    }

    public static void openRealNamePage() {
        if (_sdkObject == null) {
            return;
        }
        _sdkObject.openRealNamePage();
    }

    /**
     * Returns false when no implementation is loaded, the same value as a negative answer from the
     * implementation.
     */
    public static boolean checkRealNameState() {
        if (_sdkObject == null) {
            return false;
        }
        return _sdkObject.checkRealNameState();
    }

    public static void openBindPhonePage() {
        if (_sdkObject == null) {
            return;
        }
        _sdkObject.openBindPhonePage();
    }

    public static boolean checkBindPhoneState() {
        if (_sdkObject == null) {
            return false;
        }
        return _sdkObject.checkBindPhoneState();
    }

    public static void showPrivace() {
        if (_sdkObject == null) {
            return ;
        }
        _sdkObject.showPrivace();
    }
    public static void roleCreate(String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        if (_sdkObject != null) {
            _sdkObject.roleCreate(serverId, serverName, roleId, roleName, roleLevel);
        }
    }

    public static void roleLogin() {
        if (_sdkObject != null) {
            _sdkObject.roleLogin();
        }
    }

    public static void roleDataSubmit() {
        if (_sdkObject != null) {
            _sdkObject.roleDataSubmit();
        }
    }

    public static void roleDataUpdate(String key, String value) {
        if (_sdkObject != null) {
            _sdkObject.roleDataUpdate(key, value);
        }
    }

    /**
     * These hooks forward the host Activity's callbacks unchanged; each one is dropped silently
     * when no implementation is loaded.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (_sdkObject != null) {
            _sdkObject.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public static void onNewIntent(Intent intent) {
        if (_sdkObject != null) {
            _sdkObject.onNewIntent(intent);
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        if (_sdkObject != null) {
            _sdkObject.onWindowFocusChanged(hasFocus);
        }
    }

    public static void onResume() {
        if (_sdkObject != null) {
            _sdkObject.onResume();
        }
    }

    public static void onStart() {
        if (_sdkObject != null) {
            _sdkObject.onStart();
        }
    }

    public static void onRestart() {
        if (_sdkObject != null) {
            _sdkObject.onRestart();
        }
    }

    public static void onPause() {
        if (_sdkObject != null) {
            _sdkObject.onPause();
        }
    }

    public static void onStop() {
        if (_sdkObject != null) {
            _sdkObject.onStop();
        }
    }

    public static void onDestroy() {
        if (_sdkObject != null) {
            _sdkObject.onDestroy();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (_sdkObject != null) {
            _sdkObject.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns an empty string when no implementation is loaded; otherwise it returns the
     * implementation's value for k.
     */
    public static String getVar(String k) {
        if (_sdkObject != null) {
            return _sdkObject.getVar(k);
        }

        return "";
    }
}
