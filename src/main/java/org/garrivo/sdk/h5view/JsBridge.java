/*
 * Receives calls from the page loaded in BaseWebView and turns them into SDK actions: storing the
 * account the page reports, finishing the activity, forwarding pay, privacy and user-change events
 * to the SDK callback, and exiting the app. It also runs page functions through callJsFunc. The
 * WebView invokes @JavascriptInterface methods on a background thread, which is why several of
 * them post work to the WebView or UI thread. init must be called with the activity, WebView and
 * app key before the page calls in, since most methods use those fields.
 */
package org.garrivo.sdk.h5view;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.garrivo.sdk.MGDatabase;
import org.garrivo.sdk.MGDatas;
import org.garrivo.sdk.MGSDKHelper;
import org.garrivo.sdk.Net;
import org.garrivo.sdk.UserInfo;
import org.garrivo.sdk.UserType;

public class JsBridge {
    WebView _webview = null;
    Activity _activity = null;
    String _appKey = "";

    /**
     * Stores the references every bridge method relies on; until this runs, _activity and _webview
     * are null.
     */
    public void init(Activity activity, WebView webview, String appKey) {
        this._activity = activity;
        this._webview = webview;
        this._appKey = appKey;
    }

    /**
     * Parses the page's JSON and stores the account as a login, then finishes the activity whether
     * or not parsing succeeded.
     */
    @JavascriptInterface
    public void onLogin(String data){
        // the payload carries the password, so it stays out of the log
        Log.i("mydebug", "onLogin");

        try {
            JSONObject dataJs = new JSONObject(data);
            this.onLoginImpl(dataJs, true);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        _activity.finish();
    }

    /**
     * Requires errcode and userinfo; if either is missing, the exception is swallowed below and
     * nothing is stored. Each userinfo field is optional, with defaults of empty strings, bind
     * status -1 and login type 1. Only errcode 0 saves the account, passing isSwitch (switch equal
     * to 1) and isLogin to addUserInfo.
     */
    private void onLoginImpl(JSONObject data, boolean isLogin){
        try {
            boolean isSwitch = false;
            int errCode = data.getInt("errcode");
            JSONObject userinfo  = data.getJSONObject("userinfo");
            String user_name = "";
            String user_password = "";
            String user_account = "";
            int bind_status = -1;
            int user_type = 1;
            String user_passport = "";

            if(userinfo.has("uname")){
                user_name = userinfo.getString("uname");
            }
            if(userinfo.has("upwd")){
                user_password = userinfo.getString("upwd");
            }
            if(userinfo.has("account")){
                user_account    = userinfo.getString("account");
            }
            if(userinfo.has("bindstatus")){
                bind_status    = userinfo.getInt("bindstatus");
            }
            if(userinfo.has("status")){
                user_type    = userinfo.getInt("status");
            }
            if(userinfo.has("passport")){
                user_passport    = userinfo.getString("passport");
            }

            if(data.has("switch")){
                isSwitch = data.getInt("switch") == 1;
            }

            if(errCode == 0){
                // new user
                UserInfo usrInfo = new UserInfo();
                usrInfo.setFrom(UserType.UT_GARRIVO);
                usrInfo.setLoginType(user_type);
                usrInfo.setUserId(user_account);
                usrInfo.setPassword(user_password);
                usrInfo.setPassport(user_passport);
                usrInfo.setUserName(user_name);
                usrInfo.setBindStatus(bind_status);
                MGDatas.getInstance().addUserInfo(usrInfo, isSwitch, isLogin);

                // 设置手机号的绑定状态
                MGSDKHelper.getSDKObj().setVar("phonebindstate", Integer.toString(bind_status));
            }
        }catch (Exception e){

        }
    }

    /**
     * Closes the web activity; the payload is only logged.
     */
    @JavascriptInterface
    public void onClose(String data){
        Log.i("mydebug", "onClose:" + data);
        _activity.finish();
    }
    
    @JavascriptInterface
    public void onLog(String data){
        Log.i("mydebug", "onLog:" + data);
    }

    /**
     * Reuses onLoginImpl with isLogin false to update the stored account, then fires
     * onUserInfoChanged on the UI thread. onLoginImpl swallows its own errors, so the callback
     * fires whenever the payload parses, even when errcode is non-zero. Unlike onLogin, it leaves
     * the activity open.
     */
    @JavascriptInterface
    public void onBindPhone(String data){
        // the payload carries the password, so it stays out of the log
        Log.i("mydebug", "onBindPhone");
        try {
            JSONObject bindData = new JSONObject(data);
            // 更新绑定状态
            this.onLoginImpl(bindData, false);
            _activity.runOnUiThread(new Runnable() {
                public void run() {
                    MGSDKHelper.GetCallback().onUserInfoChanged();
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Finishes the web activity first, then asks the SDK to exit the app.
     */
    @JavascriptInterface
    public void onExit(String data){
        _activity.finish();
        MGSDKHelper.exitApp();
    }

    /**
     * Reports a load-finished action event through Net; the payload is ignored.
     */
    @JavascriptInterface
    public void onLoadFinished(String data){
        Log.i("mydebug", "JS call:onLoadFinished");
        Net.getInstance().ActionLogEvent("login_load_finisehd", "");
    }

    /**
     * Reports code 0 with the raw payload to the SDK callback from the bridge thread, then posts
     * finish to the WebView's thread.
     */
    @JavascriptInterface
    public void onFinishPay(String data){
        Log.i("mydebug", "onFinishPay:" + data);
        MGSDKHelper.GetCallback().onPay(0, data);
        _webview.post(new Runnable() {
            public void run() {
                _activity.finish();
            }
        });
    }

    /**
     * Wraps the parameter in single quotes as one string argument, e.g. setAppKey with abc builds
     * javascript:setAppKey('abc');. The work is posted because the WebView must be driven from its
     * own thread. Releases below JELLY_BEAN_MR2 use loadUrl with the javascript: scheme; later
     * ones use evaluateJavascript and discard its result.
     */
    public void callJsFunc(String jsFunName, String jsFunParam){
        final String jsDataStr = "javascript:" + jsFunName + "(" + "'" + jsFunParam + "'" + ");";
        //调用js中的函数：
        _webview.post(new Runnable() {
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    _webview.loadUrl(jsDataStr);
                }else{
                    _webview.evaluateJavascript(jsDataStr, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Gives the page the app key two ways: it returns it directly and also calls the page's
     * setAppKey with it asynchronously.
     */
    @JavascriptInterface
    public String onAppKey(String data){
        Log.i("mydebug", "JS call:onAppKey");
        this.callJsFunc("setAppKey", this._appKey);
        return this._appKey;
    }

    @JavascriptInterface
    public void onPay(String data){
        String billno = "";
        try {
            JSONObject dataJs = new JSONObject(data);
            billno = dataJs.getString("billno");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Reads showUrl and hands it to the hosting BaseWebView on the WebView's thread. A payload
     * without showUrl throws JSONException, and nothing happens.
     */
    @JavascriptInterface
    public void doWeiFu(String data) {
        try {
            JSONObject jsParam = new JSONObject(data);
            final String showurl = jsParam.getString("showUrl");//显示的url

            Log.i("mydebug", "call back:" + showurl);
            final BaseWebView baseView = (BaseWebView) _activity;
            if(baseView != null) {
                _webview.post(new Runnable() {
                    public void run() {
                        baseView.setZFShowUrl(showurl);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void doFub(String data) {

    }

    /**
     * Saves privacy_value as "1" only for status 1 and as "0" for any other number. It then either
     * fires onConfirmPrivacy or posts finishing the activity and exiting the app. A missing status
     * skips both the save and the action.
     */
    @JavascriptInterface
    public void confirmPrivacy(String data){
        Log.i("mydebug", "JS call:confirmPrivacy" + data);
        try {
            JSONObject paramJs = new JSONObject(data);

            int status = paramJs.getInt("status");
            MGDatabase.setStringForKey("privacy_value", status == 1 ? "1" : "0");
            Log.i("mydebug", "confirmPrivacy:" + status);
            if(status == 1){
                MGSDKHelper.GetCallback().onConfirmPrivacy();
            }else{
                _webview.post(new Runnable() {
                    public void run() {
                        _activity.finish();
                        MGSDKHelper.exitApp();
                    }
                });
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Delegates to MGSDKHelper.showPrivaceLocal; the payload is only logged.
     */
    @JavascriptInterface
    public void showPrivace(String data) {
        Log.i("mydebug", "JS call:showPrivace" + data);
        MGSDKHelper.showPrivaceLocal();
    }
}
