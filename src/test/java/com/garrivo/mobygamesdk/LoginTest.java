/*
 * Robolectric tests that drive the SDK's web-page flows through the activity and check what
 * reaches Unity and what is saved. Each test opens a page by calling an activity method, then does
 * one of two things: reads the launched URL with nextPageUrl, or opens the page with openPage to
 * get its JsBridge. It then plays the page's part through that bridge or the logIn helper, and
 * waits for the Unity message with awaitUnity. The activity, page and these helpers come from
 * SdkTestBase. Page URLs point at localhost:8090.
 */
package com.garrivo.mobygamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.garrivo.mobysdk.SDKCallBack;

import org.garrivo.sdk.MGDatas;
import org.garrivo.sdk.MGSDK;
import org.garrivo.sdk.UserInfo;
import org.garrivo.sdk.h5view.JsBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class LoginTest extends SdkTestBase {
    private static String param(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }

    @Test
    public void loginPageLogsInAndTheAccountIsOfferedAgainAfterARestart() throws Exception {
        // Setting the version code to 7 lets the test check that both the page data and the login
        // message carry the installed version.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .setLongVersionCode(7);
        MGSDK.init(activity, new SDKCallBack(activity));
        activity.login();
        String url = nextPageUrl();
        assertTrue(url.startsWith("http://localhost:8090/online/pub/index.html?data="));
        assertEquals("7", new JSONObject(param(url, "data")).getString("version"));
        // No account is saved yet, so the first login page gets no uinfo parameter.
        assertFalse(url.contains("&uinfo="));

        logIn("u1");
        JSONObject login = awaitUnity("onSDKMessage", "login");
        assertEquals("u1", login.getString("userid"));
        assertEquals("pp-u1", login.getString("passport"));
        assertEquals(0, login.getInt("bindStatus"));
        assertEquals(7, login.getLong("versionCode"));
        // A successful login closes the page.
        assertTrue(page.isFinishing());

        // Clearing the singleton forces the account list to be read from storage again. So the
        // account found below shows it was persisted, as after a restart, and not just kept in
        // memory.
        setStatic(MGDatas.class, "_instance", null);
        activity.relogin();
        JSONObject uinfo = new JSONObject(param(nextPageUrl(), "uinfo"));
        assertEquals("u1", uinfo.getString("account"));
        assertEquals("pp-u1", uinfo.getString("passport"));
    }

    @Test
    public void switchPageOffersSavedAccountsNewestFirstAndSwitches() throws Exception {
        logIn("u1");
        // This account id contains & and #, to check that the uinfo parameter survives URL
        // encoding intact.
        logIn("tom&jerry#2");
        activity.login_switch();
        // Accounts are offered newest login first.
        JSONArray offered = new JSONArray(param(nextPageUrl(), "uinfo"));
        assertEquals(2, offered.length());
        assertEquals("tom&jerry#2", offered.getJSONObject(0).getString("account"));
        assertEquals("u1", offered.getJSONObject(1).getString("account"));

        activity.showPersonView();
        JsBridge bridge = openPage();
        assertTrue(page.getIntent().getStringExtra("url").contains("/pub/login-switch.html?data="));
        // Logging in from the switch page reports onSwitchLogin instead of login.
        bridge.onLogin(loginJson("u1", 0, 1));
        assertEquals("u1", awaitUnity("onSDKMessage", "onSwitchLogin").getString("userid"));

        List<UserInfo> saved = MGDatas.getInstance().getUserInfoList();
        // Logging in again as u1 replaces its saved entry instead of adding one, and gives it a
        // new login time, so it becomes the last entry.
        assertEquals(2, saved.size());
        assertEquals("u1", MGDatas.getInstance().getLastUserInfo().getUserId());
        assertEquals("u1", MGDatas.getInstance().getCurUserInfo().getUserId());
    }

    @Test
    public void bindPhonePageUpdatesTheBindState() throws Exception {
        logIn("u1");
        // A fresh login here has bindStatus 0, so the phone counts as unbound.
        assertFalse(activity.checkBindPhoneState());
        activity.openBindPhonePage();
        JsBridge bridge = openPage();
        assertTrue(page.getIntent().getStringExtra("url").contains("/pub/bind.html?data="));

        bridge.onBindPhone(loginJson("u1", 1, 0));
        awaitUnity("onSDKMessage", "onUserInfoChanged");
        assertTrue(activity.checkBindPhoneState());
        assertEquals(1, MGDatas.getInstance().getLastUserInfo().getBindStatus());
        // Binding updates the account without sending a second login message.
        assertEquals(1, unityData("onSDKMessage", "login").size());

        // Once the phone is bound, opening the page launches nothing and only resends the user
        // info, which makes the count 2.
        activity.openBindPhonePage();
        idle();
        assertNull(nextPageUrl());
        assertEquals(2, unityData("onSDKMessage", "onUserInfoChanged").size());
    }

    @Test
    public void payPageCarriesAccountAndItemAndReportsTheResult() throws Exception {
        logIn("u1");
        // The item name contains & and #, to check that the pinfo parameter survives URL encoding.
        activity.pay("item-1", "Gem & Gold #1", "100 gems", "sn-1", "6", "http://localhost:8090/notify", "s1");
        JsBridge bridge = openPage();
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url.startsWith("http://localhost:8090/online/pub/pay-select.html?data="));
        assertEquals("u1", new JSONObject(param(url, "uinfo")).getString("account"));
        JSONObject pinfo = new JSONObject(param(url, "pinfo"));
        assertEquals("item-1", pinfo.getString("itemID"));
        assertEquals("Gem & Gold #1", pinfo.getString("itemName"));
        assertEquals("s1", pinfo.getString("serverid"));

        // A status of 1 with a billno passes the billno to the game and closes the pay page.
        bridge.onFinishPay("{\"status\":1,\"billno\":\"b-1\"}");
        assertEquals("b-1", awaitUnity("onSDKMessage", "onPayResult").getString("billno"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void feedbackAddictionAndPolicyPagesOpen() throws Exception {
        logIn("u1");
        activity.feedback("nick", "player-1", "s1");
        String feedback = nextPageUrl();
        // Feedback uses the /sdk/feedback/ path instead of /online/pub, and carries the player id
        // passed in.
        assertTrue(feedback.startsWith("http://localhost:8090/sdk/feedback/?data="));
        assertEquals("player-1", new JSONObject(param(feedback, "uinfo")).getString("playerid"));

        activity.addiction();
        String addiction = nextPageUrl();
        assertTrue(addiction.startsWith("http://localhost:8090/online/pub/index.html?data="));
        // The anti-addiction flow opens the same index page, told through ginfo that a game is in
        // progress.
        assertTrue(new JSONObject(param(addiction, "ginfo")).getBoolean("playing"));

        activity.privace();
        assertTrue(nextPageUrl().startsWith("http://localhost:8090/online/pub/privace.html?data="));
    }
}
