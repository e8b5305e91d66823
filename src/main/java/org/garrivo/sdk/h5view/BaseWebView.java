/*
 * Activity that shows a page in a WebView, loading the URL from the launching intent's extras
 * along with the app key and flags for local pages, packaged assets and back-key blocking.
 * onCreate configures the main view and a second, initially hidden wait view, exposes a JsBridge
 * to each under the name jsBridge, and installs a chrome client and a WebViewClient. The
 * WebViewClient keeps a WXH5PayHandler across successive navigations during a pay flow, hands
 * alipays-style URLs to other apps as intents, and in local mode serves /pub/ requests from assets
 * or an external-storage folder instead of the network. Back presses skip history entries that are
 * not network URLs or are pay URLs.
 */
package org.garrivo.sdk.h5view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.garrivo.sdk.Configs;

/**
 * 页面view:由WebView进行加载显示
 */
public class BaseWebView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);

        String packageName = this.getPackageName();

        Intent intent = getIntent();
        // The launching intent must carry extras with at least url; the two boolean flags default
        // to false when absent.
        Bundle bundle = intent.getExtras();
        String url = bundle.getString("url");
        this._appKey = bundle.getString("appKey");
        this._useLocalWeb = bundle.getBoolean("useLocalWeb");
        this._disableBackPressed = bundle.getBoolean("disablebackpressed", false);
        this._inPackageRes = bundle.getBoolean("isInPackage", false);
        // isInPackage picks the root that intercepted URLs are rewritten onto: the asset URL
        // prefix, or a per-package sdk_web folder on external storage.
        if (this._inPackageRes) {
            this._localResPath = "file:///android_asset/";
        } else {
            this._localResPath = "/storage/emulated/0/Android/data/" + packageName + "/files/sdk_web/";
        }

        this._webview = (WebView) findViewById(R.id.webView);
        // A transparent background lets the layout beneath show wherever the page draws nothing.
        this._webview.setBackgroundColor(Color.TRANSPARENT);

        final WebSettings webSettings = this._webview.getSettings();//获取WebView属性集
        webSettings.setJavaScriptEnabled(true);//设置启动JavaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()

        _btnClose = (Button) this.findViewById(R.id.button);
        final BaseWebView act = this;
        _btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("LoginTag", "你好！");
                act.finish();
            }
        });

        System.out.println("是否使用本地页面加载:" + this._useLocalWeb);
        // File access, cross-origin access from file URLs, DOM storage and databases are switched
        // on only in local mode; in network mode they keep WebView defaults.
        if (this._useLocalWeb) {
            //设置是否允许访问本机的文件
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
        }
        webSettings.setAppCacheEnabled(true);//设置启动应用缓存

        // The bridge gets the activity, the main view and the app key before script can reach it
        // as jsBridge.
        this._jsBridge = new JsBridge();
        this._jsBridge.init(this, _webview, this._appKey);
        this._webview.addJavascriptInterface(_jsBridge,"jsBridge");

        // The wait view must exist before any pay URL reaches shouldOverrideUrlLoading, which
        // makes it visible.
        initWxWaitView();
        _webview.loadUrl(url);
        // Kept in a field because onActivityResult forwards results to it.
        _chromeClient = new WebChromeClientImpl(this, null, null);
        _webview.setWebChromeClient(_chromeClient);

        _webview.setWebViewClient(new WebViewClient() {
            // Created when a pay URL is seen and kept for following app-launch URLs; it is dropped
            // at the first URL that is neither a launch URL nor a new pay URL.
            private WXH5PayHandler mWXH5PayHandler;

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时拒绝加载
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Empty or unparsable URLs return true, which tells WebView the navigation is
                // handled, so nothing loads.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                Uri uri = null;
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uri == null) {
                    return true;
                }
                // Checked before the pay test so a pending handler is not replaced; the close
                // button is shown before control goes to another app.
                if (!URLUtil.isNetworkUrl(url) && mWXH5PayHandler != null && mWXH5PayHandler.isWXLaunchUrl(url)) {
                    setCloseBtnVisible(true);
                    mWXH5PayHandler.launchWX(view, url);
                    return true;
                }
                // A pay URL starts a fresh handler and shows the wait view; the value from pay
                // decides whether WebView still loads the URL.
                if (WXH5PayHandler.isWXH5Pay(url)) {
                    mWXH5PayHandler = new WXH5PayHandler();
                    _wx_wait_webView.setVisibility(View.VISIBLE);
                    return mWXH5PayHandler.pay(url);
                }
                // A redirect URL is passed to redirect and its result returned; any other URL just
                // drops the handler and falls through to the checks below.
                if (mWXH5PayHandler != null) {
                    if (mWXH5PayHandler.isRedirectUrl(url)) {
                        boolean isHandle = mWXH5PayHandler.redirect();
                        mWXH5PayHandler = null;
                        return isHandle;
                    } else {
                        mWXH5PayHandler = null;
                    }
                }
                // Each alipays-style branch returns true even if startActivity throws, so WebView
                // never tries to load the scheme itself.
                if (url.startsWith("alipays://platformapi/startApp?")) {
                    try {
                        setCloseBtnVisible(true);

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    return true;
                }
                if (url.contains("platformapi/startapp")) {
                    try {
                        setCloseBtnVisible(true);
                        // Adding BROWSABLE and clearing the component makes the parsed intent
                        // resolve like a browser link rather than target the component the URI
                        // names.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    return true;
                }
                // Catches split forms such as .../platformapi/x/startapp on API levels above M; an
                // unbroken platformapi/startapp already returned above.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startapp")) {
                    try {
                        setCloseBtnVisible(true);
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            /**
             * 打开assets或本地目录中的资源文件
             */
            public InputStream open(String url, Context web) throws IOException {
                InputStream stream;
                if (_inPackageRes) {
                    String url2 = url.replace(_localResPath, "");
                    Log.i("LOGTAG", "shouldInterceptRequest url2 = " + url2 + ";threadInfo" + Thread.currentThread());
                    stream = web.getAssets().open(url2);
                } else {
                    stream = new FileInputStream(url);
                }
                return stream;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
                WebResourceResponse response = null;
                if (_useLocalWeb) {
                    if (!url.contains("/pub/") || url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        return super.shouldInterceptRequest(view, url);
                    }
                    try {

                        // Example: ServerUrl + "/pub/x.png?v=2" becomes _localResPath +
                        // "pub/x.png" once the query is cut at the first '?'; a URL not containing
                        // ServerUrl + "/" is left unchanged by the replace.
                        String url2 = url.replace(Configs.ServerUrl + "/", _localResPath);
                        int offset = url2.indexOf("?");
                        if (offset >= 0) {
                            url2 = url2.substring(0, offset);
                        }

                        InputStream stream = open(url2, BaseWebView.this);
                        // The MIME type comes from the extension alone and the charset is always
                        // UTF-8, even for images; any other extension closes the stream and
                        // returns null.
                        if (url2.endsWith(".png")) {
                            response = new WebResourceResponse("image/png", "UTF-8", stream);
                        } else if (url2.endsWith(".gif")) {
                            response = new WebResourceResponse("image/gif", "UTF-8", stream);
                        } else if (url2.endsWith(".jpg")) {
                            response = new WebResourceResponse("image/jpeg", "UTF-8", stream);
                        } else if (url2.endsWith(".jpeg")) {
                            response = new WebResourceResponse("image/jpeg", "UTF-8", stream);
                        } else if (url2.endsWith(".js")) {
                            response = new WebResourceResponse("text/javascript", "UTF-8", stream);
                        } else if (url2.endsWith(".css")) {
                            response = new WebResourceResponse("text/css", "UTF-8", stream);
                        } else if (url2.endsWith(".html")) {
                            response = new WebResourceResponse("text/html", "UTF-8", stream);
                        } else {
                            stream.close();
                        }
                        return response;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
                return response;
            }
        });
    }

    //初始化微信支付等待页面
    private void initWxWaitView(){
        _wx_wait_webView = (WebView) findViewById(R.id.wx_wait_webView);
        // Starts hidden; setZFShowUrl or an intercepted pay URL makes it visible.
        _wx_wait_webView.setVisibility(View.GONE);
        _wx_wait_webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时拒绝加载
                handler.cancel();
            }
        });
        final WebSettings webSettings2 = this._wx_wait_webView.getSettings();//获取WebView属性集
        webSettings2.setJavaScriptEnabled(true);//设置启动JavaScript
        webSettings2.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()
        this._jsWxWaitBridge = new JsBridge();
        this._jsWxWaitBridge.init(this, _webview, this._appKey);
        this._wx_wait_webView.addJavascriptInterface(_jsWxWaitBridge,"jsBridge");
    }
    /**
     * Loads the URL into the wait view and shows it over the page, remembering it in _wxWaitUrl.
     */
    public void setZFShowUrl(String url){
        _wxWaitUrl = url;
        this._wx_wait_webView.loadUrl(_wxWaitUrl);
        this._wx_wait_webView.setVisibility(View.VISIBLE);
    }
    @Override
    public void onBackPressed() {
        // While disabled, back is swallowed entirely, so it cannot close the activity either.
        if (_disableBackPressed) {
            return; // 不允许返回键
        }
        WebBackForwardList mWebBackForwardList = _webview.copyBackForwardList();
        // 后退到最近一个非微信H5支付的网络页面
        for (int step = -1; _webview.canGoBackOrForward(step); step--) {
            WebHistoryItem item = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() + step);
            String stepUrl = item.getUrl();
            if (URLUtil.isNetworkUrl(stepUrl) && !WXH5PayHandler.isWXH5Pay(stepUrl)) {
                _webview.goBackOrForward(step);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chrome client sees the result before the default Activity handling.
        _chromeClient.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setCloseBtnVisible(boolean visible) {
        // INVISIBLE hides the button but keeps its place in the layout.
        _btnClose.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Changes at run time the flag that onBackPressed reads, overriding the value from the intent.
     */
    public void setBackPressed(boolean disallow) {
        this._disableBackPressed = disallow;
    }

    @Override
    public void onPause() {
        super.onPause();
        _webview.onPause();
        // pauseTimers and resumeTimers act on all WebViews in the process, not only this one.
        _webview.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        _webview.resumeTimers();
        _webview.onResume();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before teardown, and _webview is set to null after destroy; the
        // timer task checks it for null.
        timer.cancel();
        _webview.destroy();
        _webview = null;
        super.onDestroy();
    }

    /**
     * Set from the disablebackpressed extra and by setBackPressed.
     */
    private boolean _disableBackPressed = false;
    private String _localResPath = "";
    private boolean _inPackageRes = false;
    private Button _btnClose;
    WebView _webview;
    WebView _wx_wait_webView;
    private String _wxWaitUrl = "";
    private boolean _useLocalWeb;
    private JsBridge _jsBridge;
    private JsBridge _jsWxWaitBridge;
    private WebChromeClientImpl _chromeClient;
    protected String _appKey;
    final Timer timer = new Timer();
    /**
     * When run on timer, makes the main view visible if it has not been destroyed.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            System.out.println("计时任务");
            if (_webview != null) {_webview.setVisibility(View.VISIBLE);}
        }
    };
}
