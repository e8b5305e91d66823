/*
 * Runs the SDK's network calls against the mock server of SdkTestBase and checks their URLs, their
 * parameters and their sign. The overridden answer makes bill creation fail with HTTP 500 and
 * answers every other path with errcode 0, so both callback paths get exercised. Because
 * awaitRequest skips requests that don't match, the requests the app sends while it starts up
 * don't get in the way.
 */
package org.garrivo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.garrivo.mobygamesdk.SdkTestBase;
import com.garrivo.mobysdk.SDKCallBack;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class NetTest extends SdkTestBase {
    @Override
    protected MockResponse answer(RecordedRequest request) {
        // The pay callback must get this HTTP status as its failure code; see the check for 500
        // further down.
        if (request.getPath().contains("/V1/Pay/")) {
            return new MockResponse().setResponseCode(500).setBody("no bill");
        }
        // The pass callback gets this body unchanged as its data.
        return new MockResponse().setBody("{\"errcode\":0}");
    }

    /** The sign: MD5 of the values in the order of their sorted keys, then the app key. */
    private static void assertSigned(HttpUrl url) throws Exception {
        // Rebuilds the sign from the URL itself, e.g. with keys remark and action it hashes the
        // action value, then the remark value, then "local-app-key", with no separators between
        // them.
        List<String> keys = new ArrayList<>(url.queryParameterNames());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder values = new StringBuilder();
        for (String key : keys) {
            values.append(url.queryParameter(key));
        }
        values.append("local-app-key");
        // queryParameter gives decoded values, so the hash is over the raw text such as "boss &
        // gold=6"; %032x with a positive BigInteger gives lowercase hex padded to 32 digits.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(values.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), url.queryParameter("sign"));
    }

    @Test
    public void logEventIsSignedAndCarriesGameVersionAndAccount() throws Exception {
        // Before any login or setGVersion call, account is sent but empty, and gversion is left
        // out altogether.
        activity.logEvent("level_up", "5");
        HttpUrl first = awaitRequest("action=level_up").getRequestUrl();
        assertEquals("5", first.queryParameter("remark"));
        assertEquals("", first.queryParameter("account"));
        assertNull(first.queryParameter("gversion"));
        assertSigned(first);

        // After these calls, the account sent with events is the passport ("pp-u1" from
        // loginJson), not the account name.
        activity.setGVersion("1.2.0");
        logIn("u1");
        // A space, an ampersand and an equals sign in the remark must survive URL encoding and
        // come back unchanged.
        activity.logEvent("level_up", "boss & gold=6");
        HttpUrl second = awaitRequest("action=level_up").getRequestUrl();
        assertEquals("boss & gold=6", second.queryParameter("remark"));
        assertEquals("1.2.0", second.queryParameter("gversion"));
        assertEquals("pp-u1", second.queryParameter("account"));
        assertSigned(second);
    }

    /**
     * The code stays 0 until onFailure runs, and data stays null until onSuccess runs; the await
     * calls poll these fields.
     */
    private static class Answer implements IHttpCallback {
        String data;
        int code;

        public void onSuccess(String data) {
            this.data = data;
        }

        public void onFailure(int code, String msg) {
            this.code = code;
        }
    }

    @Test
    public void thirdPartyCallsHandTheAnswerToTheCaller() throws Exception {
        Answer pass = new Answer();
        Net.getInstance().callThirdPartyUserPassApi("tok-1", pass);
        HttpUrl passUrl = awaitRequest("/V1/User/Pass/third").getRequestUrl();
        assertTrue(passUrl.toString().startsWith("http://localhost:8090/online/V1/User/Pass/third?"));
        assertEquals("tok-1", passUrl.queryParameter("token"));
        assertSigned(passUrl);
        await(() -> pass.data != null, "pass answer");
        assertEquals("{\"errcode\":0}", pass.data);

        // Paying with no account logged in must fail with -1 and send no bill request. If it sent
        // one, awaitRequest below would return trade-1 before trade-2.
        Answer noAccount = new Answer();
        Net.getInstance().callThirdPartyPay("prod-1", "6", "trade-1", noAccount);
        logIn("u1");
        Answer pay = new Answer();
        Net.getInstance().callThirdPartyPay("prod-1", "6", "trade-2", pay);
        HttpUrl payUrl = awaitRequest("/V1/Pay/Bill/createno").getRequestUrl();
        assertEquals("trade-2", payUrl.queryParameter("trade_no"));
        // Unlike logEvent, the bill request carries the account name "u1", not the passport.
        assertEquals("u1", payUrl.queryParameter("account"));
        await(() -> pay.code != 0, "pay answer");
        assertEquals(500, pay.code);
        assertNull(noAccount.data);
        assertEquals(-1, noAccount.code);
    }

    @Test
    public void configsFollowEnvAndLanguage() {
        // Edits the app's meta-data in Robolectric's package manager; each SDKInit call reads it
        // again and rewrites the static Configs URLs.
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putString("env", "sandbox");
        metaData.putString("lang", "en");
        MGSDKHelper.SDKInit(activity, new SDKCallBack(activity));
        // For "sandbox" with "en", the env gets the language as a suffix, the log server gets
        // "point-en", and the feedback path gets "sdk-en".
        assertEquals("http://localhost:8090/sandbox-en", Configs.ServerUrl);
        assertEquals("http://localhost:8090/point-en/", Configs.logServerUrl);
        assertEquals("http://localhost:8090/sdk-en", Configs.FeedbackUrl);

        metaData.putString("env", "dev");
        metaData.putString("lang", "zh");
        MGSDKHelper.SDKInit(activity, new SDKCallBack(activity));
        // For "dev" with "zh", nothing is added for the language: the paths are "dev" and "sdk",
        // and the log server path becomes "point-dev".
        assertEquals("http://localhost:8090/dev", Configs.ServerUrl);
        assertEquals("http://localhost:8090/point-dev/", Configs.logServerUrl);
        assertEquals("http://localhost:8090/sdk", Configs.FeedbackUrl);
    }
}
