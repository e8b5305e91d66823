/*
 * Opens the SDK's web pages (login, account switch, payment, feedback, privace, addiction, phone
 * binding and authorization) by starting BaseWebView with a bundle that holds the page URL, the
 * app key and local-web flags. init reads the useLocalWeb metadata and builds one shared JSON
 * object of app and device fields. getCommonJsonData later adds fields that were not ready at that
 * point and returns the cached text, which every page method puts in the data query parameter.
 * Most pages also attach the stored account or accounts as an encoded uinfo parameter. init must
 * run before any page method, since they all use the activity and cached data it sets up.
 */
package org.garrivo.sdk.h5view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.garrivo.sdk.Configs;
import org.garrivo.sdk.MGDatas;
import org.garrivo.sdk.MGSDKHelper;
import org.garrivo.sdk.UserInfo;
import org.garrivo.sdk.base.MGCallback;
import org.garrivo.sdk.base.MGSDKUtils;
import org.garrivo.sdk.base.SDKBase;
import org.garrivo.sdk.utils.OIADHelper;

/**
 * Each public method builds a fresh Intent and Bundle, so calls share no per-call state beyond
 * _jsData and its cached text.
 */
public class H5SDK extends SDKBase {
    /**
     * Shared request fields filled by initData and extended by getCommonJsonData; nothing is ever
     * removed, so once a key is set every later page sees it.
     */
    private JSONObject _jsData = new JSONObject();
    /**
     * Serialized copy of _jsData that pages send. It must be rebuilt whenever _jsData changes, and
     * it stays empty if initData throws before serializing and no later rebuild happens.
     */
    private String _jsDataStr = "";
    /**
     * True only when the useLocalWeb metadata reads exactly "1". Most pages pass it on, while
     * feedback, privaceLocal and showPrivace force their own value.
     */
    private boolean _useLocalWeb = false;

    /**
     * The base init runs before the metadata read and initData, both of which use _mainActivity.
     */
    public void init(Activity mainActivity, MGCallback callback) {
        super.init(mainActivity, callback);
        String useLocalWeb = MGSDKUtils.getIntMetaData(_mainActivity, "useLocalWeb");
        _useLocalWeb = useLocalWeb.equals("1");
        initData();
    }

    /**
     * Fills the fields known at startup. A JSONException stops the remaining puts and leaves
     * _jsDataStr as it was.
     */
    private void initData() {
        try {
            _jsData.put("appid", m_appId);//游戏id
            _jsData.put("platform", m_platform); //操作系统
            _jsData.put("channel", m_channelId);
            // version is stored as text, e.g. _verCode 12 becomes "12".
            _jsData.put("version", Integer.toString(_verCode));
            _jsData.put("uuid", MGSDKUtils.UUID(_mainActivity, _lang));
            _jsData.put("idfv", MGSDKUtils.getAndroidId(_mainActivity));
            _jsData.put("env", _env);
            _jsData.put("device", Build.MODEL);//型号
            _jsData.put("aversion", MGSDKHelper.getAppVersionName());

            _jsData.put("screen", MGSDKUtils.getScreenInfo(_mainActivity));

            String oaid = OIADHelper.getOaid();
            // A null or empty oaid is left out so getCommonJsonData can add it once it becomes
            // available.
            if(oaid != null && oaid.length() != 0)
            {
                _jsData.put("oaid", oaid);
            }

            _jsDataStr = _jsData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds oaid and gversion once they return non-empty values, then returns the cached text.
     * Whenever a key is still missing the cache is reserialized, even if nothing was added, so it
     * also picks up anything initData put in before an exception. Once both keys exist the call
     * only returns the cache.
     */
    protected String getCommonJsonData() {
        if(_jsData.has("oaid") == false)
        {
            String oaid = OIADHelper.getOaid();
            if(oaid != null && oaid.length() != 0)
            {
                try {
                    _jsData.put("oaid", oaid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            _jsDataStr = _jsData.toString();
        }
        if(_jsData.has("gversion") == false)
        {
            String gv = MGSDKHelper.getGVersion();
            if(gv != null && gv.length() > 0)
            {
                try {
                    _jsData.put("gversion", gv);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            _jsDataStr = _jsData.toString();
        }
        return _jsDataStr;
    }

    /**
     * Opens the index page with the common data. If a last user is stored, it also sends that
     * user's credentials as an encoded uinfo object. Back press is disabled on this page.
     */
    public void login() {
        MGSDKHelper.logEvent("mgsdk_login_start", "");
        MGSDKHelper.logEventToAppsflyer("mgsdk_login_start", "");

        Intent intent = new Intent(_mainActivity, BaseWebView.class);
        Bundle bundle = new Bundle();

        String data = getCommonJsonData();
        String url = Configs.ServerUrl + "/pub/index.html?data=" + data;
        System.out.println("h5 sdk:login...:" + Configs.ServerUrl);

        String uinfo = "";
        UserInfo currUser = MGDatas.getInstance().getLastUserInfo();
        // getLastUserInfo decides whether uinfo is sent at all. With a stored user, the end events
        // fire here, right after the start events and before the page loads.
        if(currUser != null)
        {
            MGSDKHelper.logEvent("mgsdk_login_end", "");
            MGSDKHelper.logEventToAppsflyer("mgsdk_login_end", "");

            try {
                JSONObject uinfoData = new JSONObject();
                uinfoData.put("account", currUser.getUserId());
                uinfoData.put("passport", currUser.getPassport());
                uinfoData.put("uname", currUser.getUserName());
                uinfoData.put("upwd", currUser.getPassword());
                uinfoData.put("status", currUser.getLoginType());
                uinfoData.put("bindstatus", currUser.getBindStatus());
                // addtime is the current time in whole seconds, e.g. 1234567890 ms gives 1234567.
                uinfoData.put("addtime", Long.toString((new Date()).getTime() / 1000));
                uinfo = uinfoData.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Uri.encode escapes the JSON's quotes and braces so it travels as one query value.
            url += "&uinfo=" + Uri.encode(uinfo);
        }

        // user info carries the password, so it stays out of the log
        System.out.println("login:" + Configs.ServerUrl + "/pub/index.html?data=" + data);

        bundle.putString("url", url);
        bundle.putString("appKey", m_appKey);
        bundle.putBoolean("useLocalWeb", _useLocalWeb);
        // Set only on the login, addiction and showPrivace pages.
        bundle.putBoolean("disablebackpressed", true);
        intent.putExtras(bundle);
        _mainActivity.startActivity(intent);
    }

    /**
     * Opens the login-switch page with a JSON array of stored accounts. The list is read from its
     * end backward, so the last stored account comes first in the array.
     */
    public void login_switch() {
        MGSDKHelper.logEvent("mgsdk_login_switch", "");

        Intent intent = new Intent(_mainActivity,  BaseWebView.class);
        Bundle bundle = new Bundle();

        String data = getCommonJsonData();
        String url = Configs.ServerUrl + "/pub/login-switch.html?data=" + data;
        System.out.println("h5 sdk:login...:" + Configs.ServerUrl);

        List<UserInfo> userInfoList = MGDatas.getInstance().getUserInfoList();
        String uinfo = "";
        // A null list sends no uinfo; an empty list still sends an encoded empty array.
        if(userInfoList != null){
            JSONArray uinfolist_data = new JSONArray();
            for (int i = userInfoList.size() - 1; i >= 0; --i){
                // Stops once size - i reaches 30, so at most 29 accounts are sent. For example,
                // with 40 stored, indices 39 down to 11 are used and the loop ends at i = 10.
                if(userInfoList.size() - i >= 30)
                {
                    break;
                }
                try {
                    UserInfo currUser = userInfoList.get(i);
                    JSONObject uinfoData = new JSONObject();
                    uinfoData.put("account", currUser.getUserId());
                    uinfoData.put("passport", currUser.getPassport());
                    uinfoData.put("uname", currUser.getUserName());
                    uinfoData.put("upwd", currUser.getPassword());
                    uinfoData.put("status", currUser.getLoginType());
                    uinfoData.put("bindstatus", currUser.getBindStatus());
                    uinfoData.put("addtime", Long.toString((new Date()).getTime() / 1000));
                    uinfolist_data.put(uinfoData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            uinfo = uinfolist_data.toString();
            url += "&uinfo="+Uri.encode(uinfo);
        }

        // user info carries passwords, so it stays out of the log
        System.out.println("login-switch:" + Configs.ServerUrl + "/pub/login-switch.html?data=" + data);

        bundle.putString("url", url);
        bundle.putString("appKey", m_appKey);
        bundle.putBoolean("useLocalWeb", _useLocalWeb);
        intent.putExtras(bundle);
        _mainActivity.startActivity(intent);
    }

    /**
     * Shows the same page as login_switch.
     */
    public void showPersonView() {
        this.login_switch();
    }

    /**
     * Same as login, including its start and end events.
     */
    public void relogin() {
        this.login();
    }

    /**
     * Opens the pay-select page with the common data, the last user's credentials when one is
     * stored, and an encoded pinfo object built from the arguments as given.
     */
    public void pay(String itemId, String itemName, String paymentDesc,
                                 String serialNumber, String itemPrice, String notifyUrl, String serverId) {
        MGSDKHelper.logEvent("payment", "");

        Intent intent = new Intent(_mainActivity, BaseWebView.class);
        Bundle bundle = new Bundle();

        String data = getCommonJsonData();
        String url = Configs.ServerUrl + "/pub/pay-select.html?data=" + data;
        System.out.println("h5 sdk:pay...:" + Configs.ServerUrl);
        // uinfo
        UserInfo currUser = MGDatas.getInstance().getLastUserInfo();
        String uinfo = "";
        if(currUser != null)
        {
            try {
                JSONObject uinfoData = new JSONObject();
                uinfoData.put("account", currUser.getUserId());
                uinfoData.put("passport", currUser.getPassport());
                uinfoData.put("uname", currUser.getUserName());
                uinfoData.put("upwd", currUser.getPassword());
                uinfoData.put("status", currUser.getLoginType());
                uinfoData.put("bindstatus", currUser.getBindStatus());
                uinfoData.put("addtime", Long.toString((new Date()).getTime() / 1000));
                uinfo = uinfoData.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            url += "&uinfo="+Uri.encode(uinfo);
        }

        // pinfo
        String pinfo = "";
        try {
            JSONObject pinfoData = new JSONObject();
            // Key names differ from some parameter names: paymentDesc goes out as paymentDes and
            // notifyUrl as notify_url.
            pinfoData.put("itemID", itemId);
            pinfoData.put("itemName", itemName);
            pinfoData.put("serialNumber",serialNumber);
            pinfoData.put("paymentDes", paymentDesc);
            pinfoData.put("itemPrice", itemPrice);
            pinfoData.put("notify_url", notifyUrl);
            pinfoData.put("serverid", serverId);
            pinfo = pinfoData.toString();
            // pinfo is appended only if every put succeeded; on JSONException the URL goes out
            // without it.
            url += "&pinfo="+Uri.encode(pinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // user info carries the password, so it stays out of the log
        System.out.println("pay-select:" + Configs.ServerUrl + "/pub/pay-select.html?data=" + data + "&pinfo=" + pinfo);

        bundle.putString("url", url);
        bundle.putString("appKey", m_appKey);
        bundle.putBoolean("useLocalWeb", _useLocalWeb);
        intent.putExtras(bundle);
        _mainActivity.startActivity(intent);
    }

    /**
     * Builds on Configs.FeedbackUrl rather than ServerUrl. Its uinfo carries nickname, server and
     * player ids instead of password and status, and useLocalWeb is always false here.
     */
    public void feedback(String nickname, String playerId, String serverId){
        Intent intent = new Intent(_mainActivity, BaseWebView.class);
        Bundle bundle = new Bundle();

        String data = getCommonJsonData();
        String url = Configs.FeedbackUrl + "/feedback/?data=" + data;
        System.out.println("h5 sdk:pay...:" + Configs.ServerUrl);

        // uinfo
        UserInfo currUser = MGDatas.getInstance().getLastUserInfo();
        String uinfo = "";
        if(currUser != null)
        {
            try {
                JSONObject uinfoData = new JSONObject();
                uinfoData.put("account", currUser.getUserId());
                uinfoData.put("passport", currUser.getPassport());
                uinfoData.put("uname", currUser.getUserName());
                uinfoData.put("nickname", nickname);
                uinfoData.put("serverid", serverId);
                uinfoData.put("playerid", playerId);
                uinfoData.put("addtime", Long.toString((new Date()).getTime() / 1000));
                uinfo = uinfoData.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            url += "&uinfo="+Uri.encode(uinfo);
        }

        // This uinfo has no password field, so the whole URL is logged.
        System.out.println("feedback:" + url);

        bundle.putString("url", url);
        bundle.putString("appKey", m_appKey);
        bundle.putBoolean("useLocalWeb", false);
        intent.putExtras(bundle);
        _mainActivity.startActivity(intent);
    }

    /**
     * Opens privace.html with only the common data and the configured local-web flag.
     */
    public void privace(){
        Intent intent = new Intent(_mainActivity, BaseWebView.class);
        Bundle bundle = new Bundle();

        String data = getCommonJsonData();
        String url = Configs.ServerUrl + "/pub/privace.html?data=" + data;
        System.out.println("privace:" + url);

        bundle.putString("url", url);
        bundle.putString("appKey", m_appKey);
        bundle.putBoolean("useLocalWeb", _useLocalWeb);
        intent.putExtras(bundle);
        _mainActivity.startActivity(intent);
    }

    /**
     * Same URL as privace, but always sets useLocalWeb and isInPackage to true, whatever the
     * metadata says.
     */
    public void privaceLocal(){
        Intent intent = new Intent(_mainActivity, BaseWebView.class);
        Bundle bundle = new Bundle();

        String data = getCommonJsonData();
        String url = Configs.ServerUrl + "/pub/privace.html?data=" + data;
        System.out.println("privace:" + url);

        bundle.putString("url", url);
        bundle.putString("appKey", m_appKey);
        bundle.putBoolean("useLocalWeb", true);
        bundle.putBoolean("isInPackage", true);
        intent.putExtras(bundle);
        _mainActivity.startActivity(intent);
    }

    /**
     * Opens the index page like login, with the last user's uinfo plus an extra ginfo object, and
     * with back press disabled.
     */
    public void addiction() {
        Intent intent = new Intent(_mainActivity, BaseWebView.class);
        Bundle bundle = new Bundle();

        String data = getCommonJsonData();
        String url = Configs.ServerUrl + "/pub/index.html?data=" + data;
        System.out.println("h5 sdk:addiction...:" + Configs.ServerUrl);

        String uinfo = "";
        UserInfo currUser = MGDatas.getInstance().getLastUserInfo();
        if(currUser != null)
        {
            // Fires the login end events here as well, but no start events.
            MGSDKHelper.logEvent("mgsdk_login_end", "");
            MGSDKHelper.logEventToAppsflyer("mgsdk_login_end", "");
            try {
                JSONObject uinfoData = new JSONObject();
                uinfoData.put("account", currUser.getUserId());
                uinfoData.put("passport", currUser.getPassport());
                uinfoData.put("uname", currUser.getUserName());
                uinfoData.put("upwd", currUser.getPassword());
                uinfoData.put("status", currUser.getLoginType());
                uinfoData.put("bindstatus", currUser.getBindStatus());
                uinfoData.put("addtime", Long.toString((new Date()).getTime() / 1000));
                uinfo = uinfoData.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            url += "&uinfo=" + Uri.encode(uinfo);
        }

        String ginfo = "";
        try {
            JSONObject ginfoData = new JSONObject();
            ginfoData.put("playing", true);
            ginfo = ginfoData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // ginfo is appended as raw JSON text, e.g. &ginfo={"playing":true}.
        url += "&ginfo=" + ginfo;
        // user info carries the password, so it stays out of the log
        System.out.println("addiction:" + Configs.ServerUrl + "/pub/index.html?data=" + data + "&ginfo=" + ginfo);

        bundle.putString("url", url);
        bundle.putString("appKey", m_appKey);
        bundle.putBoolean("useLocalWeb", _useLocalWeb);
        bundle.putBoolean("disablebackpressed", true);
        intent.putExtras(bundle);
        _mainActivity.startActivity(intent);
    }

    /**
     * True only when the phonebindstate var is exactly "1". JsBridge.onLoginImpl writes this key
     * through MGSDKHelper.getSDKObj().setVar as the decimal bind status. So status 1 gives "1" and
     * true, the default -1 gives "-1" and false, and an unset var gives null and false.
     */
    public boolean checkBindPhoneState() {
        String var = this.getVar("phonebindstate");
        if(var != null && var.equals("1"))
        {
            return true;
        }
        return false;
    }
    /**
     * When the phone is already bound, it skips the page, only fires onUserInfoChanged on the UI
     * thread and returns. Otherwise it opens bind.html with the same account array as
     * login_switch, capped at 29 entries.
     */
    public void openBindPhonePage() {
        if(checkBindPhoneState())
        {
            _mainActivity.runOnUiThread(new Runnable() {
                public void run() {
                    MGSDKHelper.GetCallback().onUserInfoChanged();
                }
            });
            return;
        }

        Intent intent = new Intent(_mainActivity, BaseWebView.class);
        Bundle bundle = new Bundle();

        String data = getCommonJsonData();
        String url = Configs.ServerUrl + "/pub/bind.html?data=" + data;
        System.out.println("h5 sdk:bind...:" + Configs.ServerUrl);

        List<UserInfo> userInfoList = MGDatas.getInstance().getUserInfoList();
        String uinfo = "";
        if(userInfoList != null){
            JSONArray uinfolist_data = new JSONArray();
            for (int i = userInfoList.size() - 1; i >= 0; --i){
                if(userInfoList.size() - i >= 30)
                {
                    break;
                }
                try {
                    UserInfo currUser = userInfoList.get(i);
                    JSONObject uinfoData = new JSONObject();
                    uinfoData.put("account", currUser.getUserId());
                    uinfoData.put("passport", currUser.getPassport());
                    uinfoData.put("uname", currUser.getUserName());
                    uinfoData.put("upwd", currUser.getPassword());
                    uinfoData.put("status", currUser.getLoginType());
                    uinfoData.put("bindstatus", currUser.getBindStatus());
                    uinfoData.put("addtime", Long.toString((new Date()).getTime() / 1000));
                    uinfolist_data.put(uinfoData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            uinfo = uinfolist_data.toString();
            url += "&uinfo="+Uri.encode(uinfo);
        }

        // user info carries passwords, so it stays out of the log
        System.out.println("bindphone:" + Configs.ServerUrl + "/pub/bind.html?data=" + data);

        bundle.putString("url", url);
        bundle.putString("appKey", m_appKey);
        bundle.putBoolean("useLocalWeb", _useLocalWeb);
        intent.putExtras(bundle);
        _mainActivity.startActivity(intent);
    }

    /**
     * Opens authorization.html from the package with back press disabled, ignoring the useLocalWeb
     * metadata.
     */
    public void showPrivace() {
        Intent intent = new Intent(_mainActivity, BaseWebView.class);
        Bundle bundle = new Bundle();

        String data = getCommonJsonData();
        String url = Configs.ServerUrl + "/pub/authorization.html?data=" + data;
        System.out.println("h5 sdk:show privace...:" + Configs.ServerUrl);

        bundle.putString("url", url);
        bundle.putString("appKey", m_appKey);
        // 显示隐私协议只能是减包
        bundle.putBoolean("useLocalWeb", true);
        bundle.putBoolean("isInPackage", true);
        bundle.putBoolean("disablebackpressed", true);
        intent.putExtras(bundle);
        _mainActivity.startActivity(intent);
    }
}
