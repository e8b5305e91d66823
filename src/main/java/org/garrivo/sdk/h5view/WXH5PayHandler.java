package org.garrivo.sdk.h5view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

/**
 * One WeChat H5 payment inside the web view: the pay page opens WeChat through a weixin:// URL,
 * and when the player comes back it loads the redirect_url that the pay URL carried.
 */
public class WXH5PayHandler {
    private static final String TAG = "WXH5PayHandler";
    private static final String WX_H5_PAY_URL = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb";
    private String mRedirectUrl;

    public static boolean isWXH5Pay(String url) {
        return url != null && url.startsWith(WX_H5_PAY_URL);
    }

    /**
     * Remembers the pay URL's redirect_url; the web view then loads the pay page itself.
     */
    public boolean pay(String url) {
        mRedirectUrl = Uri.parse(url).getQueryParameter("redirect_url");
        Log.i(TAG, "pay, redirect to " + mRedirectUrl);
        return false;
    }

    public boolean isWXLaunchUrl(String url) {
        return url != null && url.startsWith("weixin://");
    }

    public void launchWX(WebView view, String url) {
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "WeChat is not installed: " + e);
        }
    }

    public boolean isRedirectUrl(String url) {
        return mRedirectUrl != null && url.startsWith(mRedirectUrl);
    }

    /**
     * Ends the flow; the web view loads the redirect page itself.
     */
    public boolean redirect() {
        Log.i(TAG, "redirect " + mRedirectUrl);
        mRedirectUrl = null;
        return false;
    }
}
