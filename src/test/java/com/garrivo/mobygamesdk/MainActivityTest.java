/*
 * Robolectric tests of MainActivity's bridges to the game that need no logged-in account: the
 * sdk_init log at start, app info and OAID, the privacy consent gate, HTTP requests made for the
 * game, and the delayed restart. answer() overrides the mock server from SdkTestBase, so paths
 * under /game/missing get 404 with body "gone" and every other request gets "hello" with the
 * default 200 status. Each test acts on the activity, then waits for the recorded request or the
 * Unity message. Where timing matters, it moves the main looper forward by hand.
 */
package com.garrivo.mobygamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;

import org.garrivo.sdk.h5view.JsBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class MainActivityTest extends SdkTestBase {
    @Override
    protected MockResponse answer(RecordedRequest request) {
        // Only this prefix fails, which gives requestHttp a non-success status to pass through.
        if (request.getPath().startsWith("/game/missing")) {
            return new MockResponse().setResponseCode(404).setBody("gone");
        }
        return new MockResponse().setBody("hello");
    }

    @Test
    public void startSendsSdkInitToTheLogServer() throws Exception {
        // No call is made first: launching the activity is enough to send sdk_init.
        RecordedRequest request = awaitRequest("action=sdk_init");
        // The account is empty because no one has logged in.
        assertTrue(request.getPath(), request.getPath().startsWith("/point/API/Point/slog?account=&action=sdk_init"));
        assertEquals("a1b2c3d4e5f6", request.getRequestUrl().queryParameter("idfv"));
    }

    @Test
    public void getAppInfoAndGetOaidReachUnity() throws Exception {
        activity.getAppInfo();
        JSONObject info = awaitUnity("onGetAppinfo", "getAppinfo");
        assertEquals("1001", info.getString("appId"));
        assertEquals("local-app-key", info.getString("appKey"));
        assertEquals("1.0.0", info.getString("versionName"));
        assertEquals("1", info.getString("versionCode"));
        assertEquals("a1b2c3d4e5f6", info.getString("idfv"));
        // Only the key's presence is checked, since the code depends on the test device's
        // connection.
        assertTrue(info.has("network_type"));

        activity.getOaid();
        // Only checks that some id came back.
        assertFalse(awaitUnity("ongetOaid", "getOaid").getString("oaid").isEmpty());
    }

    @Test
    public void consentPageShowsUntilAccepted() {
        // No consent flag is stored yet, so showPrivacy opens the authorization page.
        assertEquals("", activity.getVar("privacy_value"));
        activity.showPrivacy();
        assertTrue(nextPageUrl().startsWith("http://localhost:8090/online/pub/authorization.html?data="));

        // Once the flag is "1", showPrivacy launches nothing.
        activity.setPrivacyFlag("1");
        assertEquals("1", activity.getVar("privacy_value"));
        activity.showPrivacy();
        assertNull(nextPageUrl());
    }

    @Test
    public void acceptingConsentStartsNetworkWatchAndAdLog() throws Exception {
        activity.initSDK();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Before consent, a connectivity broadcast sent after initSDK produces no onNetworkChanged
        // message.
        assertTrue(unityData("onSDKMessage", "onNetworkChanged").isEmpty());

        activity.showPrivacy();
        JsBridge consent = openPage();
        // Accepting with status 1 stores the flag, and after that the same broadcast reaches the
        // game.
        consent.confirmPrivacy("{\"status\":1}");
        assertEquals("1", activity.getVar("privacy_value"));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(awaitUnity("onSDKMessage", "onNetworkChanged").has("network_type"));

        // the ad-log SDK starts once the phone permission is answered, given or refused
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The pay result is written to the MGSDK log with its name, order id and amount, and
        // checked as text.
        activity.notifyPayResult("order-1", "gem", "goods-1", "6.5", "");
        String adLog = ShadowLog.getLogsForTag("MGSDK").toString();
        assertTrue(adLog, adLog.contains("init aid=217556"));
        assertTrue(adLog, adLog.contains("name=gem id=order-1") && adLog.contains("amount=6"));
    }

    @Test
    public void decliningConsentLeavesTheGame() {
        activity.showPrivacy();
        // Declining with status 0 stores "0" and closes both the page and the game activity.
        openPage().confirmPrivacy("{\"status\":0}");
        idle();
        assertEquals("0", activity.getVar("privacy_value"));
        assertTrue(page.isFinishing());
        assertTrue(activity.isFinishing());
        // Taking the finishing activity through pause, stop and destroy checks that it shuts down
        // without errors.
        controller.pause().stop().destroy();
    }

    @Test
    public void requestHttpAnswersUnityWithStatusBodyAndTag() throws Exception {
        activity.requestHttp("http://localhost:8090/game/ok", "t1");
        JSONObject ok = awaitUnity("onReceivedHttpResponse", "resp");
        // Success gives errorcode 0, the body Base64-encoded without line wraps in data, and the
        // caller's tag echoed back.
        assertEquals(0, ok.getInt("errorcode"));
        assertEquals("hello", new String(Base64.decode(ok.getString("data"), Base64.NO_WRAP), "UTF-8"));
        assertEquals("t1", ok.getString("tag"));

        activity.requestHttp("http://localhost:8090/game/missing", "t2");
        // An HTTP error passes its status through as errorcode.
        assertEquals(404, awaitAnswer("t2").getInt("errorcode"));

        activity.requestHttp("http://localhost:1/unreachable", "t3");
        // An unreachable address is answered with errorcode 9997 instead of an HTTP status.
        assertEquals(9997, awaitAnswer("t3").getInt("errorcode"));
    }

    /**
     * Answers may arrive in any order, so this polls every resp message for the one that carries
     * the tag. The one-element array lets the lambda store the match.
     */
    private static JSONObject awaitAnswer(String tag) throws Exception {
        JSONObject[] answer = new JSONObject[1];
        await(() -> {
            for (JSONObject data : unityData("onReceivedHttpResponse", "resp")) {
                if (data.getString("tag").equals(tag)) {
                    answer[0] = data;
                }
            }
            return answer[0] != null;
        }, "answer for " + tag);
        return answer[0];
    }

    @Test
    public void restartGameRelaunchesAfterASecond() {
        activity.restartGame();
        // Moving the main looper forward 999 ms shows nothing starts early. One more ms reaches
        // the delay, and the relaunch appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // The relaunch must carry FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
