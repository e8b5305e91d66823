package com.garrivo.mobygamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The start: plays Android's and Unity's part. Android starts the app (MyApplication, then
 * MainActivity through create, start and resume); then, as Unity's scripts do, each MainActivity
 * method named in -Dcalls is called with its string arguments, and what reached Unity and the
 * pages that opened are printed.
 *
 *   mvn -q test -Dtest=UnityHost -Dcalls='getAppInfo;setGVersion,1.2.0;logEvent,level_up,5'
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private int unitySeen = 0;

    @Test
    public void run() throws Exception {
        // a device has an ANDROID_ID; Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5d1a0c3b7e2f4a96");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);

        String calls = System.getProperty("calls", "");
        for (String call : calls.split(";")) {
            if (call.trim().isEmpty()) {
                continue;
            }
            List<String> parts = Arrays.asList(call.trim().split(","));
            String name = parts.get(0);
            Object[] args = parts.subList(1, parts.size()).toArray();
            Method method = find(name, args.length);
            System.out.println("[call] " + name + parts.subList(1, parts.size()));
            Object result = method.invoke(activity, args);
            if (method.getReturnType() != void.class) {
                System.out.println("[call] " + name + " returned " + result);
            }
            settle(activity);
        }
    }

    private static Method find(String name, int argCount) {
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new IllegalArgumentException("MainActivity has no public " + name + " with " + argCount + " arguments");
    }

    /** Lets posted work, delayed posts and network answers run, then prints what they gave. */
    private void settle(MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
        for (; unitySeen < unity.size(); unitySeen++) {
            System.out.println("[unity] " + unity.get(unitySeen).msg);
        }
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            String url = intent.getStringExtra("url");
            System.out.println("[page] " + (url != null ? url : intent.toString()));
        }
    }
}
