/*
 * Opens the SDK's pages, which are BaseWebView activities started by MainActivity, through
 * openPage in SdkTestBase. It then drives the page's WebViewClient, WebChromeClient, back handling
 * and JsBridge directly. Consent and policy pages opened from the consent flow are served by the
 * app through shouldInterceptRequest, while the same policy URL opened by MainActivity.privace
 * loads from the server. The WeChat H5 pay flow is followed from the pay page through the
 * wx.tenpay step, the weixin: hand-off, and the redirect that ends it.
 */
package org.garrivo.sdk.h5view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrivo.mobygamesdk.SdkTestBase;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BaseWebViewTest extends SdkTestBase {
    /**
     * Drains the whole stream and decodes it as UTF-8 so the HTML can be searched as text.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    /**
     * Reads the client from the current page field, so after a later openPage call it belongs to
     * the newly opened page.
     */
    private WebViewClient client() {
        return shadowOf(pageView()).getWebViewClient();
    }

    @Test
    public void consentAndPolicyPagesComeFromTheApp() throws Exception {
        activity.showPrivacy();
        JsBridge consent = openPage();
        String url = shadowOf(pageView()).getLastLoadedUrl();
        // A non-null response means the page's HTML comes from the app; its button passes the JSON
        // to confirmPrivacy with the quotes escaped as &quot;.
        WebResourceResponse response = client().shouldInterceptRequest(pageView(), url);
        assertEquals("text/html", response.getMimeType());
        assertTrue(read(response.getData()).contains("jsBridge.confirmPrivacy('{&quot;status&quot;:1}')"));

        // no way back from the consent page
        page.onBackPressed();
        // Back is ignored on the consent page, so the player has to answer it.
        assertFalse(page.isFinishing());

        // Opening the policy from the consent page replaces page with the policy page.
        consent.showPrivace("");
        JsBridge policy = openPage();
        String policyUrl = page.getIntent().getStringExtra("url");
        assertTrue(policyUrl.startsWith("http://localhost:8090/online/pub/privace.html?data="));
        // This URL starts like the one that serverPagesLoadAsTheyAreAndCloseOnBack sees go to the
        // server, yet here the app supplies a page with an onClose call, so interception depends
        // on how the page was opened.
        assertTrue(read(client().shouldInterceptRequest(pageView(), policyUrl).getData()).contains("jsBridge.onClose"));
        policy.onClose("");
        assertTrue(page.isFinishing());
    }

    @Test
    public void serverPagesLoadAsTheyAreAndCloseOnBack() {
        activity.privace();
        openPage();
        String url = shadowOf(pageView()).getLastLoadedUrl();
        assertTrue(url.startsWith("http://localhost:8090/online/pub/privace.html?data="));
        // Null means the WebView fetches the page from the server itself.
        assertNull(client().shouldInterceptRequest(pageView(), url));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void weChatH5PayLeavesForWeChatAndComesBack() {
        // Opens the pay page; its close button starts out hidden.
        activity.pay("item-1", "Gem", "", "sn-1", "6", "", "s1");
        openPage();
        WebView view = pageView();
        View closeButton = page.findViewById(R.id.button);
        assertEquals(View.INVISIBLE, closeButton.getVisibility());

        // The redirect_url is percent-encoded, and it names the paid.html page that later ends the
        // flow.
        String payUrl = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=p1"
                + "&redirect_url=http%3A%2F%2Flocalhost%3A8090%2Fonline%2Fpub%2Fpaid.html";
        // The tenpay page is left for the WebView to load (false), and the wait view is shown
        // while it loads.
        assertFalse(client().shouldOverrideUrlLoading(view, payUrl));
        assertEquals(View.VISIBLE, page.findViewById(R.id.wx_wait_webView).getVisibility());

        // A weixin: URL is taken over (true) and passed on as an intent carrying that Uri, and the
        // close button then becomes visible.
        assertTrue(client().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=p1"));
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=p1"), shadowOf(page).getNextStartedActivity().getData());
        assertEquals(View.VISIBLE, closeButton.getVisibility());

        // Loading the redirect target is not taken over, and the flow ends here; the weixin: URL
        // below is then neither taken over nor started.
        assertFalse(client().shouldOverrideUrlLoading(view, "http://localhost:8090/online/pub/paid.html?x=1"));
        // the flow has ended: WeChat is not opened again
        assertFalse(client().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=p2"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // alipays: URLs are still handed on after the WeChat flow has ended.
        assertTrue(client().shouldOverrideUrlLoading(view, "alipays://platformapi/startApp?appId=1"));
        assertEquals("alipays", shadowOf(page).getNextStartedActivity().getData().getScheme());

        closeButton.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageCallsReachTheSdk() throws Exception {
        activity.login();
        JsBridge bridge = openPage();
        // Back is ignored on the login page too.
        page.onBackPressed();
        assertFalse(page.isFinishing());

        // The page gets the same app key that is used for the request sign.
        assertEquals("local-app-key", bridge.onAppKey(""));
        bridge.onLoadFinished("");
        // The load-finished call is logged as a request with action=login_load_finisehd.
        awaitRequest("action=login_load_finisehd");

        bridge.doWeiFu("{\"showUrl\":\"http://localhost:8090/online/pub/wait.html\"}");
        // The wait view loads showUrl only once the posted main-looper work has run.
        idle();
        WebView wait = (WebView) page.findViewById(R.id.wx_wait_webView);
        assertEquals("http://localhost:8090/online/pub/wait.html", shadowOf(wait).getLastLoadedUrl());
        assertEquals(View.VISIBLE, wait.getVisibility());

        // onExit finishes both the page and the MainActivity that opened it.
        bridge.onExit("");
        assertTrue(page.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileInputGetsTheChosenFile() {
        activity.privace();
        openPage();
        WebChromeClient chrome = shadowOf(pageView()).getWebChromeClient();
        final Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        };
        // Only createIntent matters for the page; the other methods just satisfy the abstract
        // FileChooserParams.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // Returning true takes the file choice on, and the page starts the params' intent for a
        // result.
        assertTrue(chrome.onShowFileChooser(pageView(), callback, params));
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());

        Uri file = Uri.parse("content://media/photo/1");
        // A RESULT_OK intent carrying one Uri reaches the WebView callback as a one-element array.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen[0][0]);
    }
}
