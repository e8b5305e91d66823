package com.garrivo.mobygamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import android.webkit.WebView;

import org.garrivo.sdk.MGDatas;
import org.garrivo.sdk.MGSDK;
import org.garrivo.sdk.MGSDKHelper;
import org.garrivo.sdk.h5view.BaseWebView;
import org.garrivo.sdk.h5view.JsBridge;
import org.garrivo.sdk.h5view.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Starts the app as Android does, with the SDK's servers (port 8090, as the string resources
 * name it) played by a MockWebServer. The SDK's singletons are reset, as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected MockWebServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected BaseWebView page;

    @Before
    public void startApp() throws Exception {
        setStatic(MGSDK.class, "_sdkObject", null);
        setStatic(MGDatas.class, "_instance", null);
        setStatic(MGSDKHelper.class, "m_gVersion", "");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(8090);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The servers' answer to each request. */
    protected MockResponse answer(RecordedRequest request) {
        return new MockResponse().setBody("ok");
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next request whose path contains the text, skipping others; fails after 5 s. */
    protected RecordedRequest awaitRequest(String pathPart) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().contains(pathPart)) {
                return request;
            }
        }
        throw new AssertionError("no request with " + pathPart);
    }

    /** What reached Unity: "GameObject.method {json}" each. */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The data of the messages named so that reached Unity through the method. */
    protected static List<JSONObject> unityData(String method, String name) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (String msg : unityMessages()) {
            JSONObject json = new JSONObject(msg.substring(msg.indexOf(' ') + 1));
            if (msg.startsWith("MobySDK." + method + " ") && json.getString("name").equals(name)) {
                found.add(json.getJSONObject("data"));
            }
        }
        return found;
    }

    /** Runs posted work until the condition holds; fails after 5 s. */
    protected static void await(Callable<Boolean> condition, String what) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        for (idle(); !condition.call(); idle()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + what + "; Unity got " + unityMessages());
            }
            Thread.sleep(20);
        }
    }

    /** Waits for such a message to reach Unity, and gives the data of the last one. */
    protected static JSONObject awaitUnity(final String method, final String name) throws Exception {
        await(() -> !unityData(method, name).isEmpty(), name);
        List<JSONObject> found = unityData(method, name);
        return found.get(found.size() - 1);
    }

    /** The next page the SDK opened, or null; other activities started before it are skipped. */
    protected Intent nextPage() {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(BaseWebView.class.getName())));
        return intent;
    }

    protected String nextPageUrl() {
        Intent intent = nextPage();
        return intent == null ? null : intent.getStringExtra("url");
    }

    /** Shows the next page the SDK opened, and gives the bridge its JavaScript calls. */
    protected JsBridge openPage() {
        page = Robolectric.buildActivity(BaseWebView.class, nextPage()).setup().get();
        return (JsBridge) shadowOf(pageView()).getJavascriptInterface("jsBridge");
    }

    protected WebView pageView() {
        return (WebView) page.findViewById(R.id.webView);
    }

    protected static String loginJson(String account, int bindStatus, int isSwitch) {
        return "{\"errcode\":0,\"switch\":" + isSwitch + ",\"userinfo\":{\"account\":\"" + account
                + "\",\"passport\":\"pp-" + account + "\",\"uname\":\"" + account + "\",\"upwd\":\"pw\","
                + "\"status\":1,\"bindstatus\":" + bindStatus + "}}";
    }

    /** Logs the account in through the login page, as the player does. */
    protected void logIn(String account) throws Exception {
        int before = unityData("onSDKMessage", "login").size();
        activity.login();
        openPage().onLogin(loginJson(account, 0, 0));
        await(() -> unityData("onSDKMessage", "login").size() > before, "login");
    }
}
