/*
 * Builds signed GET requests to the SDK servers and sends them asynchronously through one shared
 * OkHttpClient. Each action starts from createArgMap, which gathers identity and device values
 * from MGSDKHelper, Helper, PluginAction and OIADHelper. The action then adds its own fields and
 * an addtime in seconds. ProcessUrl sorts the keys into a query string and appends an MD5 sign
 * over the values plus AppKey. SendUrl enqueues the request, and the given HttpCallback subclass
 * handles the response off the caller's thread.
 */
package org.garrivo.sdk;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.garrivo.sdk.base.PluginAction;
import org.garrivo.sdk.utils.OIADHelper;

public class Net {
    private OkHttpClient client = null;
    private static Net _instance;

    /**
     * Created lazily on the first call and shared afterwards.
     */
    public static Net getInstance() {
        if (_instance == null) {
            _instance = new Net();
        }

        return _instance;
    }

    /**
     * Connections give up after 15 s and reads after 20 s; every request uses this one client.
     */
    private Net() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * For "zh", flyerid is the id stored in MGSDKHelper; for any other language it comes from
     * PluginAction. oaid is added only when non-null and non-empty; otherwise it is absent from
     * both the query and the signature.
     */
    public Map<String, String> createArgMap() {
        Map<String, String> map = new HashMap<>();
        map.put("appid", MGSDKHelper.AppId());
        map.put("platform", MGSDKHelper.getPlatform());
        map.put("channel", MGSDKHelper.getChannel());
        map.put("uuid", MGSDKHelper.UUID(MGSDKHelper.getActivity()));
        map.put("lang", MGSDKHelper.getLang());

        map.put("idfv", Helper.getAndroidId());
        if (MGSDKHelper.getLang().equalsIgnoreCase("zh")) {
            map.put("flyerid", MGSDKHelper.appflyerId());
        } else {
            map.put("flyerid", PluginAction.getFlyerId());
        }

        String oaid = OIADHelper.getOaid();
        if (oaid != null && oaid.length() != 0) {
            map.put("oaid", oaid);
        }

        map.put("imei", Helper.getIMei());

        return map;
    }

    /**
     * enqueue returns at once, and the result arrives later through cb on an OkHttp worker thread.
     */
    private void SendUrl(final String url, HttpCallback cb) throws IOException {
        Log.d("NetRequest", "SendUrl: " + url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(cb);
    }

    /**
     * Sorts keys in natural string order and joins them as ?k=v&k=v with URL-encoded values. The
     * signature is built from the raw trimmed values in the same order plus AppKey, hashed by
     * Helper.MD5. For {b:" 2", a:"1"} with key K, the result is url?a=1&b=2&sign=MD5("12K"). Each
     * value must be non-null because it is trimmed.
     */
    private String ProcessUrl(String url, Map<String, String> args) {
        String retURL = "";
        String sign = "";
        int iCount = 0;
        Object keys[] = args.keySet().toArray();
        Arrays.sort(keys);
        for (Object key : keys) {
            String keyStr = ((String) key).trim();
            String valStr = args.get(keyStr);
            valStr = valStr.trim();
            // The value enters the signature before URL-encoding, so spaces and symbols count in
            // their plain form.
            sign += valStr;

            try {
                valStr = URLEncoder.encode(valStr, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (0 == iCount) {
                // '?'
                valStr = "?" + keyStr + "=" + valStr;
            } else {
                // '&'
                valStr = "&" + keyStr + "=" + valStr;
            }

            retURL += valStr;
            iCount++;
        }

        retURL = url + retURL;
        sign = Helper.MD5(sign + MGSDKHelper.AppKey());
        // Appended with '&', which relies on args being non-empty so that a '?' already exists.
        retURL += "&sign=" + sign;
        return retURL;
    }

    public void ActionQuickStart() {
    }

    /**
     * Passport logins pass type 1 and guest logins pass type 2 to ActionLogin.
     */
    public void ActionUserLogin(String passport, String password) {
        ActionLogin(passport, password, 1);
    }

    public void ActionGuestLogin(String uUUID, String gversion) {
        ActionLogin(uUUID, gversion, 2);
    }

    /**
     * Any unrecognized string, such as "google", maps to UT_GOOGLEPLUS.
     */
    private UserType getUserType(String utype) {
        UserType retUSerType = UserType.UT_GARRIVO;

        if (utype.equalsIgnoreCase("qq")) {
            retUSerType = UserType.UT_QQ;
        } else if (utype.equalsIgnoreCase("wechat")) {
            retUSerType = UserType.UT_WECHAT;
        } else if (utype.equalsIgnoreCase("weibo")) {
            retUSerType = UserType.UT_SINAWEIBO;
        } else if (utype.equalsIgnoreCase("fb")) {
            retUSerType = UserType.UT_FACEBOOK;
        } else {
            retUSerType = UserType.UT_GOOGLEPLUS;
        }

        return retUSerType;
    }

    /**
     * Reverse mapping; UT_GARRIVO and UT_GOOGLEPLUS both fall to the default and give "google".
     */
    public String getUserType(UserType utype) {
        switch (utype) {
            case UT_QQ:
                return "qq";
            case UT_WECHAT:
                return "wechat";
            case UT_SINAWEIBO:
                return "weibo";
            case UT_FACEBOOK:
                return "fb";
            default:
                return "google";
        }
    }

    public void ActionLogin(String username, String pass_cellphone, int logintype) {
    }

    /**
     * Sends the token to the third-party pass path under Configs.ServerUrl. iCallback is wrapped
     * in ThirdPartyHttpCallback to receive the answer.
     */
    public void callThirdPartyUserPassApi(String token, final IHttpCallback iCallback) {
        Map<String, String> args = getInstance().createArgMap();
        args.put("type", "kkk");
        args.put("token", token);
        args.put("stype", "third");
        // Seconds since the epoch, truncated; for example 12,345 ms becomes "12".
        args.put("addtime", Long.toString(new Date().getTime() / 1000));

        String url = Configs.ServerUrl + "/V1/User/Pass/third";
        url = ProcessUrl(url, args);
        HttpCallback cb;
        try {
            cb = new ThirdPartyHttpCallback(url, iCallback);
            SendUrl(url, cb);
        } catch (IOException e) {
            System.out.println("ActionLogEvent exception " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Without a current user, onFailure(-1, "no user") is called on the caller's thread and no
     * request is made.
     */
    public void callThirdPartyPay(String productId, String convertedRMB, String str, final IHttpCallback iCallback) {
        UserInfo userInfo = MGDatas.getInstance().getCurUserInfo();
        if (userInfo == null) {
            iCallback.onFailure(-1, "no user");
            return;
        }
        Map<String, String> args = getInstance().createArgMap();
        args.put("passport", userInfo.getPassport());
        args.put("account", userInfo.getUserId());
        args.put("cash_type", "CNY");
        args.put("payment_type", "x53vngdedy");
        args.put("product_id", productId);
        // total_fee is sent exactly as given, with cash_type fixed to CNY.
        args.put("total_fee", convertedRMB);
        args.put("trade_no", str);
        args.put("trade_type", "third");
        args.put("stype", "kkk");
        args.put("addtime", Long.toString(new Date().getTime()/1000));
        String url = Configs.ServerUrl + "/V1/Pay/Bill/createno";
        url = ProcessUrl(url, args);
        HttpCallback cb;
        try {
            cb = new ThirdPartyHttpCallback(url, iCallback);
            SendUrl(url, cb);
        } catch (IOException e) {
            System.out.println("ActionLogEvent exception " + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }
    /**
     * Events are sent to Configs.logServerUrl joined directly to "API/Point/slog", so that URL
     * needs its own trailing slash.
     */
    public void ActionLogEvent(String strLog, String strExt) {
        Map<String, String> args = getInstance().createArgMap();
        args.put("action", strLog);
        args.put("os", "android");
        args.put("device", Build.MODEL);
        args.put("remark", strExt);
        args.put("addtime", Long.toString(new Date().getTime() / 1000));
        args.put("lang", MGSDKHelper.getLang());
        args.put("aversion", MGSDKHelper.getAppVersionName());

        String tmpVersion = MGSDKHelper.getGVersion();
        // gversion is sent only after setGVersion stores a non-empty value; otherwise it is absent
        // from the signature too.
        if (tmpVersion != null && tmpVersion.length() > 0) {
            args.put("gversion", MGSDKHelper.getGVersion());
        }

        UserInfo currUser = MGDatas.getInstance().getCurUserInfo();

        // account is the current user's passport, or an empty string before login, so the key is
        // always present.
        if (currUser != null) {
            args.put("account", currUser.getPassport());
        } else {
            args.put("account", "");
        }

        System.out.println("logEvent " + args.toString());
        String url = Configs.logServerUrl + "API/Point/slog";
        url = ProcessUrl(url, args);
        HttpCallback cb;
        try {
            cb = new LogEventCallback(url, strLog, strExt);
            SendUrl(url, cb);
        } catch (IOException e) {
            System.out.println("ActionLogEvent exception " + e.getLocalizedMessage());

            e.printStackTrace();
        }
    }

}
