/*
 * Holds one optional login plugin per platform in static fields and routes login, logout, install
 * checks, activity results and event logging to them. Each plugin is created by reflection only
 * when its init method runs. Init stores the activity and creates only the WeChat plugin; the
 * other platforms stay null until their own init method is called. If a plugin class is absent,
 * the load failure is swallowed and its field stays null.
 */
package org.garrivo.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PluginAction {
    public static String TAGNAME = "PluginAction";
    /**
     * Read by initQQ, initGp and initWeiBo for manifest values, so Init should run before them or
     * those values come back empty.
     */
    public static Activity m_activity;
    public static SocialSDKBase m_qq;
    public static SocialSDKBase m_wechat;
    public static SocialSDKBase m_fb;
    public static SocialSDKBase m_gp;
    public static SocialSDKBase m_weibo;
    public static int LOGIN_TYPE_NONE = 0;
    public static int LOGIN_TYPE_QQ = 1;
    public static int LOGIN_TYPE_WECHAT = 2;
    public static int LOGIN_TYPE_WEIBO = 3;
    public static int LOGIN_FB = 4;
    public static int LOGIN_GP = 5;
    public static String appflyerId = "YOUR_APPSFLYER_ID";

    /**
     * Calling Init again replaces the stored activity and rebinds the WeChat plugin to it.
     */
    public static void Init(Activity m_activity) {
        Log.i(TAGNAME, "插件开始初始化");
        PluginAction.m_activity = m_activity;
        initWeChat(PluginAction.m_activity);
    }

    public static void initQQ(Activity m_activity) {
        // A second call only rebinds the existing plugin to the new activity; its arguments are
        // not read again.
        if(m_qq != null) {
            m_qq.m_activity = m_activity;
            return;
        }
        Log.i(TAGNAME, "start init QQ");
        try {
            Class cls = Class.forName("org.garrivo.sdk.base.QQPluginSDK");
            if(cls == null)
            {
                return;
            }
            // The cast fails with an uncaught ClassCastException if the class is not a
            // SocialSDKBase.
            m_qq = (SocialSDKBase)cls.newInstance();
            Map<String, String> args = new HashMap<>();
            // The manifest is read through the stored static activity, not the parameter; when
            // that activity is null, getManifestConfig returns an empty app id.
            args.put("qqAppId", MGSDKUtils.getManifestConfig(PluginAction.m_activity, "qqAppId"));
            m_qq.init(m_activity, args);
            Log.i(TAGNAME, "end of init QQ");
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
        }
    }

    public static void initWeChat(Activity m_activity) {
        if(m_wechat != null) {
            m_wechat.m_activity = m_activity;
            return;
        }
        Log.i(TAGNAME, "start init wechat");
        try {
            Class cls = Class.forName("org.garrivo.sdk.base.WechatPluginSDK");
            if(cls == null)
            {
                return;
            }
            m_wechat = (SocialSDKBase)cls.newInstance();
            Map<String, String> args = new HashMap<>();
            // WeChat receives an empty argument map.
            m_wechat.init(m_activity, args);
            Log.i(TAGNAME, "end of init wechat");
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
        }
    }

    public static void initFb(Activity m_activity) {
        if(m_fb != null) {
            m_fb.m_activity = m_activity;
            return;
        }
        Log.i(TAGNAME, "start init facebook");
        try {
            Class cls = Class.forName("org.garrivo.sdk.base.FbPluginSDK");
            if(cls == null)
            {
                return;
            }
            m_fb = (SocialSDKBase)cls.newInstance();
            Map<String, String> args = new HashMap<>();
            m_fb.init(m_activity, args);
            Log.i(TAGNAME, "end of init fackbook");
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
        }
    }

    /**
     * Google is also the source of the advertising and attribution ids used by getGaid, getFlyerId
     * and MGSDKUtils.UUID, so those stay empty until this runs.
     */
    public static void initGp(Activity m_activity) {
        if(m_gp != null) {
            m_gp.m_activity = m_activity;
            return;
        }
        Log.i(TAGNAME, "start init google sign");
        try {
            Class cls = Class.forName("org.garrivo.sdk.base.GpPluginSDK");
            if(cls == null)
            {
                return;
            }
            Log.i(TAGNAME, "org.garrivo.sdk.base.GpPluginSDK is have!!!");
            m_gp = (SocialSDKBase)cls.newInstance();
            Map<String, String> args = new HashMap<>();
            // The AppsFlyer id field and the manifest's Google client id are passed together; a
            // missing manifest key becomes an empty string.
            args.put("appflyerId", appflyerId);
            args.put("gpClientId", MGSDKUtils.getManifestConfig(PluginAction.m_activity, "gpClientId"));
            m_gp.init(m_activity, args);
            Log.i(TAGNAME, "end init google sign");
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
        }
    }

    public static void initWeiBo(Activity m_activity) {
        if(m_weibo != null) {
            m_weibo.m_activity = m_activity;
            return;
        }
        Log.i(TAGNAME, "start init weibo");
        try {
            Class cls = Class.forName("org.garrivo.sdk.base.WbPluginSDK");
            if(cls == null)
            {
                return;
            }
            m_weibo = (SocialSDKBase)cls.newInstance();
            // Both values come from getManifestConfig, which returns empty strings rather than
            // null.
            String weiboAppKey = MGSDKUtils.getManifestConfig(PluginAction.m_activity, "wbAppKey");
            String weiboUrl = MGSDKUtils.getManifestConfig(PluginAction.m_activity, "wbUrl");

            // An empty key or URL is passed on unchanged
            if(weiboAppKey == null || weiboAppKey.equalsIgnoreCase("") | weiboUrl == null|| weiboUrl.equalsIgnoreCase("")){
            }
            Map<String, String> args = new HashMap<>();
            args.put("wbAppKey", weiboAppKey);
            args.put("wbUrl", weiboUrl);
            m_weibo.init(m_activity, args);
            Log.i(TAGNAME, "end of init weibo");
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
        }
    }
    /**
     * A known type whose plugin is not loaded only logs, so the callback is never called. Only an
     * unknown type, such as LOGIN_TYPE_NONE, reports failure code 1.
     */
    public static void login(int type,  SocialCallbackInterface cb, Activity contextObject) {
        if(type == LOGIN_TYPE_QQ)
        {
            if(m_qq == null)
            {
                Log.i(TAGNAME, "QQ is not init !!!!");
            }
            else
                m_qq.login(cb, contextObject);
        }
        else if(type ==  LOGIN_TYPE_WECHAT)
        {
            if(m_wechat == null)
            {
                Log.i(TAGNAME, "wechat is not init !!!!");
            }
            else
                m_wechat.login(cb, contextObject);
        }
        else if(type ==  LOGIN_TYPE_WEIBO)
        {
            if(m_weibo == null)
            {
                Log.i(TAGNAME, "weibo is not init !!!!");
            }
            else
                m_weibo.login(cb, contextObject);
        }
        else if(type ==  LOGIN_FB)
        {
            if(m_fb == null)
            {
                Log.i(TAGNAME, "fackbook is not init !!!!");
            }
            else
                m_fb.login(cb, contextObject);
        }
        else if(type ==  LOGIN_GP)
        {
            if(m_gp == null)
            {
                Log.i(TAGNAME, "google is not init !!!!");
            }
            else
                m_gp.login(cb, contextObject);
        }
        else
        {
            // Here cb must be non-null, since it is called without a check.
            cb.onFailure(1, "登录失败");
        }
    }


    /**
     * Only QQ and WeChat are handled; every other type, including Weibo, Facebook and Google,
     * reports failure code 2.
     */
    public static void logout(int type,  SocialCallbackInterface cb) {

        if(type == LOGIN_TYPE_QQ)
        {
            m_qq.logout(cb);
        }
        else if(type ==  LOGIN_TYPE_WECHAT)
        {
            m_wechat.logout(cb);
        }
        else
        {
            cb.onFailure(2, "注销失败");
        }
    }

    /**
     * Returns false for an unloaded plugin and for every platform other than QQ and WeChat.
     */
    public static boolean checkInstall(int type) {
        if(type == LOGIN_TYPE_QQ)
        {
            if(m_qq != null)
                return m_qq.checkInstall();
            else
                return false;
        }
        else if(type ==  LOGIN_TYPE_WECHAT)
        {
            if(m_wechat != null)
                return m_wechat.checkInstall();
            else
                return false;
        }
        return false;
    }

    /**
     * WeChat gets no results here; each loaded QQ, Weibo, Facebook and Google plugin receives
     * every result, in that order.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAGNAME, "onActivityResult !!!!");
        if(m_qq != null)
            m_qq.onActivityResult(requestCode, resultCode, data);
        if(m_weibo != null)
        {
            Log.i(TAGNAME, "weibo onActivityResult !!!!");
            m_weibo.onActivityResult(requestCode, resultCode, data);
        }
        if(m_fb != null)
        {
            Log.i(TAGNAME, "fackbook onActivityResult !!!!");
            m_fb.onActivityResult(requestCode, resultCode, data);
        }
        if(m_gp != null)
        {
            Log.i(TAGNAME, "google onActivityResult !!!!");
            m_gp.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both attribution ids come from the Google plugin and are empty strings when it is not
     * loaded.
     */
    public static String getFlyerId(){
        if(m_gp != null)
            return m_gp.getFlyerId();
        return "";
    }

    public static String getGaid(){
        if(m_gp != null)
            return m_gp.getGaid();
        return "";
    }

    /**
     * The event goes to each of the Google and Facebook plugins that is loaded, so it may be sent
     * twice or not at all.
     */
    public static void logEventByAppfler(String name, String value) {
        if(m_gp != null) {
            m_gp.logEventByAppfler(name, value);
        }
        if(m_fb != null) {
            m_fb.logEventByAppfler(name, value);
        }
    }
    /**
     * Only Facebook shares; without it the call does nothing and the callback is not invoked.
     */
    public static void share(String content,  SocialCallbackInterface cb) {
        if(m_fb != null) {
            m_fb.share(content, cb);
        }
    }
}
