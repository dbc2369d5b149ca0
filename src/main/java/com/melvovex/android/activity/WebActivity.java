/*
 * Shows a web page in a WebView, taking the URL and title from the intent extras url_key and
 * title_key. With no URL the activity finishes without loading anything. A loading view is shown
 * when a page starts and dismissed when progress reaches 100. When no title extra was given, the
 * page's own title is used. The back key steps back through WebView history before leaving the
 * activity.
 */
package com.melvovex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvovex.hei.R;

public class WebActivity extends BaseHeiActivity {

    private WebView mWebView;
    private String mTitle;
    private String mUrl;

    @Override
    public void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.act_webview);
        mWebView = findViewById(R.id.web_view);

        mUrl = getExtraValue(String.class, "url_key");
        mTitle = getExtraValue(String.class, "title_key");

        // With an empty URL the activity finishes, and onWebViewSetting is never run, so mWebView
        // has no clients or settings applied.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
        } else {
            onWebViewSetting();
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public String getToolbarTitle() {
        // Without a title extra, the fallback is the app_name string from the xpopup library's
        // resources.
        return TextUtils.isEmpty(mTitle) ? getString(com.lxj.xpopup.R.string.app_name) : mTitle;
    }

    @Override
    public void onRetryLoad() {
        // Retrying reloads the current page in place.
        mWebView.reload();
    }

    private void onWebViewSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    String tel = url.replace("tel://", "tel:");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tel));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A title from the extras always takes priority over the page's own title.
                if (TextUtils.isEmpty(mTitle)) {
                    setToolbarTitle(view.getTitle());
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading view is dismissed here rather than in onPageFinished.
                if (newProgress >= 100) {
                    dismissLoading();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Like onPageFinished, this applies only when no title extra was given, but it
                // uses setTitle instead of setToolbarTitle.
                if (TextUtils.isEmpty(mTitle)) {
                    setTitle(title);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first. Only when there is no history left does
        // the key fall through and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        // TAG is the analytics page name used by the base class on resume and pause.
        return TAG;
    }

    private static final String TAG = "WebActivity";
}
