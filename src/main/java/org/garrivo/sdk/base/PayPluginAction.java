/*
 * Keeps a static registry of payment plugins keyed by pay type, each created by reflection from a
 * class name and configured with keys and manifest values. Init must run first: it stores the
 * activity and sandbox flag, then builds the map that doPay and onActivityResult read. doPay turns
 * the order's paytype name into a type number and hands the order to the matching plugin.
 * onActivityResult passes activity results to every registered plugin.
 */
package org.garrivo.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPluginAction {
    public static String TAGNAME = "PayPluginAction";

    public static boolean m_sanbox = false;
    public static Activity m_activity;
    public static final int PAY_TYPE_NONE = 0;
    public static final int PAY_TYPE_GP = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    public static final int PAY_TYPE_ALIPAY = 3;
    public static final int PAY_TYPE_PAYPAL = 4;
    public static String aliPayPartnerId = "YOUR_ALIPAY_PARTNER_ID";
    public static String aliPaySellerId = "YOUR_ALIPAY_SELLER_ID";
    public static String aliPayKey = "YOUR_ALIPAY_PRIVATE_KEY";
    public static String paypalKey = "YOUR_PAYPAL_CLIENT_ID";
    public static String paypalSanboxKey = "YOUR_PAYPAL_SANDBOX_CLIENT_ID";
    /**
     * Null until the first Init; holds only the plugins whose classes loaded.
     */
    public static Map<Integer, PaySocialSDKBase> m_payPlugins;

    public static void Init(Activity m_activity, boolean m_sanbox) {
        Log.i(TAGNAME, "Init");
        PayPluginAction.m_activity = m_activity;
        PayPluginAction.m_sanbox = m_sanbox;
        // A later Init only points existing plugins at the new activity. It stores the new sandbox
        // flag but does not rebuild the PayPal plugin, so that plugin keeps the sanbox argument it
        // got first.
        if(m_payPlugins != null)
        {
            for(Map.Entry<Integer, PaySocialSDKBase> entry : m_payPlugins.entrySet()){
                entry.getValue().m_activity = m_activity;
            }
            return;
        }

        m_payPlugins = new HashMap<>();
        // A new type above PAY_TYPE_PAYPAL needs this bound raised.
        for(int i  = PAY_TYPE_GP; i <= PAY_TYPE_PAYPAL; i++)
        {
            PaySocialSDKBase socialSdk = createPayPlugin(i);
            if(socialSdk != null)
            {
                m_payPlugins.put(i, socialSdk);
            }
        }
    }

    /**
     * Reads the static m_activity and m_sanbox, so they must be set before the call. An unknown
     * type, such as PAY_TYPE_NONE, leaves classPath empty; Class.forName then throws
     * ClassNotFoundException and the method returns null.
     */
    public static PaySocialSDKBase createPayPlugin(int type)
    {
        String classPath = "";
        Map<String, String> args = new HashMap<>();
        if(type == PAY_TYPE_GP)
        {
            classPath = "org.garrivo.sdk.base.GpPayPluginSDK";
        }
        else if(type == PAY_TYPE_ALIPAY)
        {
            classPath = "org.garrivo.sdk.base.AliPayPluginSDK";
            args.put("aliPayPartnerId", aliPayPartnerId);
            args.put("aliPaySellerId", aliPaySellerId);
            args.put("aliPayKey", aliPayKey);
            // An absent manifest key gives an empty notify URL rather than null.
            args.put("aliPay_notiUrl", MGSDKUtils.getManifestConfig(m_activity, "aliPay_notiUrl"));
        }
        else if(type == PAY_TYPE_WECHAT)
        {
            classPath = "org.garrivo.sdk.weixin.WeChatPayPluginSDK";
        }
        else if(type == PAY_TYPE_PAYPAL)
        {
            classPath = "org.garrivo.sdk.base.PayPalPayPluginSDK";
            args.put("paypalKey", paypalKey);
            args.put("paypalsanboxKey", paypalSanboxKey);
            // The plugin receives the sandbox choice as the string "1" or "0".
            if(m_sanbox) {
                args.put("sanbox", "1");
            }
            else
                args.put("sanbox", "0");
        }
        PaySocialSDKBase sdk = null;
        try {
            Class cls = Class.forName(classPath);
            if(cls == null)
            {
                System.out.println("not found class " + classPath);
                return null;
            }
            sdk = (PaySocialSDKBase)cls.newInstance();
            sdk.init(m_activity, args);
            Log.i(TAGNAME, "end of init " + classPath);
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            Log.i(TAGNAME, "createPayPlugin " + classPath + " " + e.toString());
        }
        return sdk;
    }

    /**
     * Matching is exact and case-sensitive, and a null name throws NullPointerException. "weipay"
     * maps to WeChat, and any unmatched name gives PAY_TYPE_NONE, which is never in the map.
     */
    public static int getPayType(String name)
    {
        if(name.equals("alipay")) {
            return PAY_TYPE_ALIPAY;
        }
        else if(name.equals("weipay")) {
            return PAY_TYPE_WECHAT;
        }
        else if(name.equals("paypal")) {
            return PAY_TYPE_PAYPAL;
        }
        else if(name.equals("google")) {
            return PAY_TYPE_GP;
        }
        return PAY_TYPE_NONE;
    }

    public static void doPay(JSONObject order, SocialCallbackInterface cb, String jsonString, Activity contextObject) {
        try {
            // The caller's order object is changed in place, with billno written before paytype is
            // read. A missing paytype throws JSONException, which is only printed, so no callback
            // runs.
            order.put("billno", jsonString);
            System.out.println("doPay " + order);
            int payType = getPayType(order.getString("paytype"));
            PaySocialSDKBase sdk = m_payPlugins.get(payType);
            if(sdk==null)
            {
                // A null callback is allowed; an unknown pay type reports failure code 1.
                if(cb!=null) {
                    cb.onFailure(1, "不支持此种支付方式");
                }
                System.err.println("不支持此种支付方式");
            }
            else
            {
                sdk.doPay(order, cb, jsonString, contextObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same lookup as MGSDKUtils.getManifestConfig, but on the stored activity, and logs
     * the value found.
     */
    public static String getManifestConfig(String key){
        if(m_activity == null){
            Log.d(TAGNAME, "getManifestConfig activity is null!");
            return new String("");
        }
        try {
            ApplicationInfo appInfo = m_activity.getPackageManager().getApplicationInfo(m_activity.getPackageName(), PackageManager.GET_META_DATA);
            String value = new String("");
            try {
                value = appInfo.metaData.getString(key);
                if(value == null){
                    return new String("");
                }
            }catch (Exception e) {
                e.printStackTrace();
                return new String("");
            }
            Log.i(TAGNAME, "getManifestConfig key=" + key + " value= " + value);

            return value;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAGNAME, "getManifestConfig key=" + key + " value is empty");
            return new String("");
        }
    }

     public static void onActivityResult(int requestCode, int resultCode, Intent data) {
         // Each plugin receives every result, whatever the request code.
         for(Map.Entry<Integer, PaySocialSDKBase> entry : m_payPlugins.entrySet()) {
             entry.getValue().onActivityResult(requestCode, resultCode, data);
         }
     }
}
