/*
 * Translates login, account-switch, payment, user-info and quit callbacks from the MG SDK into
 * named JSON messages for Unity through Utils.sendMsgToUnity. Login payloads read the passport,
 * and for onLogin the bind status, from MGDatas' last stored UserInfo, so they assume the SDK has
 * recorded that user before firing the callback. A successful login also reports a registration
 * event to TouTiaoSDK, and privacy confirmation hands control back to MainActivity to continue SDK
 * setup.
 */
package com.garrivo.mobysdk;

import com.garrivo.mobygamesdk.MainActivity;
import com.garrivo.mobygamesdk.TouTiaoSDK;

import org.json.JSONException;
import org.json.JSONObject;
import org.garrivo.sdk.MGDatas;
import org.garrivo.sdk.MGSDKHelper;
import org.garrivo.sdk.UserInfo;
import org.garrivo.sdk.base.MGCallback;

public class SDKCallBack extends MGCallback {
    protected MainActivity _mainactivity;

    public SDKCallBack(MainActivity context){
        _mainactivity = context;
    }

    @Override
    public void onLoginCanceled(int state, String msg) {
        // Unity receives an empty object; state and msg are not forwarded.
        JSONObject jsonObject = new JSONObject();
        Utils.sendMsgToUnity("loginCanceled",jsonObject);
    }

    @Override
    public void onLogin(int state, String userid) {
        UserInfo userInfo = MGDatas.getInstance().getLastUserInfo();
        String passport = userInfo.getPassport();
        int bindStatus = userInfo.getBindStatus();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errno", "0");
            jsonObject.put("userid", userid);
            jsonObject.put("passport", passport);
            jsonObject.put("bindStatus", bindStatus);
            jsonObject.put("versionName",MGSDKHelper.getAppVersion());
            jsonObject.put("channel",MGSDKHelper.getChannel());
            // Long.valueOf needs the app version to be whole-number text such as "12"; a value
            // like "1.2" throws NumberFormatException, which propagates past the JSONException
            // catch.
            jsonObject.put("versionCode",Long.valueOf(MGSDKHelper.getAppVersion()));
            jsonObject.put("msg", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("MainActivity onLogin:" + jsonObject.toString());
        Utils.sendMsgToUnity("login",jsonObject);
        // Runs on every onLogin call, not only for newly created accounts.
        TouTiaoSDK.instance().onEventRegister();
    }

    @Override
    public void onSwitchLogin(int state, String userid) {
        // Unlike onLogin, the switch payload carries no bindStatus.
        String passport = MGDatas.getInstance().getLastUserInfo().getPassport();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errno", "0");
            jsonObject.put("userid", userid);
            jsonObject.put("passport", passport);
            jsonObject.put("versionName",MGSDKHelper.getAppVersion());
            jsonObject.put("channel",MGSDKHelper.getChannel());
            jsonObject.put("versionCode",Long.valueOf(MGSDKHelper.getAppVersion()));
            jsonObject.put("msg", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("MainActivity onLogin:" + jsonObject.toString());
        Utils.sendMsgToUnity("onSwitchLogin",jsonObject);
    }

    /**
     * message must be JSON object text. If it fails to parse, Unity gets no "onPayResult" message.
     */
    @Override
    public void onPay(int code, String message) {
        try {
            Utils.sendMsgToUnity("onPayResult",new JSONObject(message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserInfoChanged() {
        JSONObject jsonObject = new JSONObject();
        Utils.sendMsgToUnity("onUserInfoChanged",jsonObject);
    }

    @Override
    public void onQuiting(){
        JSONObject jsonObject = new JSONObject();
        Utils.sendMsgToUnity("onQuiting",jsonObject);
    }

    @Override
    public void onConfirmPrivacy(){
        // Delegates back to the activity passed to the constructor, so that reference must be
        // non-null by the time privacy is confirmed.
        _mainactivity.initSDKPrivacy();
    }
}
