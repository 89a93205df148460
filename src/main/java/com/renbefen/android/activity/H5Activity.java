/*
 * BaseActivity drives the screen through getLayoutId, initViews and initData. initData relies on
 * initViews having run, since it uses the webView found there.
 */
package com.renbefen.android.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renbefen.android.R;
import com.renbefen.android.base.BaseActivity;

/**
 * Web page screen for the extras "url" and, optionally, "title"; without a title the page's own
 * title is shown. Back first goes back in the page history.
 */
public class H5Activity extends BaseActivity {
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initViews() {
        final String title = getIntent().getStringExtra("title");
        // With a null or empty extra, the toolbar gets no title here; onReceivedTitle fills it
        // once the page reports one.
        setToolbarTitle(title);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on, so pages that keep state in local storage work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this screen, not in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The extra's title wins. Only when it was empty does each page title replace the
                // toolbar text, so following a link updates it again.
                if (TextUtils.isEmpty(title)) {
                    setToolbarTitle(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // A missing or empty url loads nothing and leaves a blank page.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * BaseActivity closes the screen on Back; here Back first steps back through the page history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Catching Back at key-down keeps BaseActivity's onKeyDown from closing the screen while
        // there is history; returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The same check covers Back when it arrives through onBackPressed instead of onKeyDown.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView before the superclass tears the screen down, so its page stops
        // together with the screen.
        webView.destroy();
        super.onDestroy();
    }
}
