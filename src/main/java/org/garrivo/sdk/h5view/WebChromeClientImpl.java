/*
 * WebView chrome hooks for the SDK's pages: progress switches an optional view, titles go to an
 * optional text view, and file inputs open the system chooser. Choosing a file takes two steps.
 * onShowFileChooser keeps the page's callback and starts the picker, then the owning activity must
 * pass its result to onActivityResult here, which delivers the pick and clears the callback.
 */
package org.garrivo.sdk.h5view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * The pages' chrome: the file input's chooser, and, where given, a progress view hidden once a
 * page has loaded and a view that shows the page's title.
 */
public class WebChromeClientImpl extends WebChromeClient {
    /**
     * This request code ties the picker's result back to this class. It must not clash with other
     * request codes the activity uses.
     */
    public static final int FILE_CHOOSER_REQUEST = 0x6d68;
    private final Activity mActivity;
    private final View mProgressView;
    private final TextView mTitleView;
    private ValueCallback<Uri[]> mFilePathCallback;

    public WebChromeClientImpl(Activity activity, View progressView, TextView titleView) {
        mActivity = activity;
        mProgressView = progressView;
        mTitleView = titleView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mProgressView != null) {
            // Any value under 100 keeps the view shown. At 100 it is set to GONE, so it takes no
            // layout space.
            mProgressView.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Only one callback is held at a time. An earlier one that was never answered gets null,
        // so its page is not left waiting.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        try {
            mActivity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            // Clearing the callback and returning false tells the WebView that no chooser is
            // showing.
            mFilePathCallback = null;
            return false;
        }
        return true;
    }

    /**
     * Hands the chosen file, or none, back to the page that asked.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || mFilePathCallback == null) {
            return;
        }
        // A cancel, a result other than OK, or an intent with no data all give null, which reports
        // that no file was chosen.
        Uri chosen = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        mFilePathCallback.onReceiveValue(chosen == null ? null : new Uri[]{chosen});
        // Clearing the callback lets the next chooser start without cancelling anything.
        mFilePathCallback = null;
    }
}
