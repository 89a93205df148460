/*
 * Shows one URL, passed in the URL extra, in a WebView with a title bar. http and https links stay
 * in the WebView, while other schemes and downloads are handed to external apps through
 * ACTION_VIEW and are quietly dropped when no app handles them. The page title fills the header,
 * and the close icon shows only while there is history to go back through. The cancel icon and the
 * back key step back through history and finish at its start, and gotoWebviewActivity is the way
 * in from other code.
 */
package com.example.ad.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ad.R;

public class WebviewActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView act_cancel_iv;
    private ImageView act_close_iv;
    private TextView act_title_tv;
    private RelativeLayout act_rl;
    /**
     * Last URL to load: set from the intent, then overwritten by each intercepted navigation.
     */
    private String _url;
    private WebView act_webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_ad);

        act_cancel_iv = findViewById(R.id.ad_act_cancel_iv);
        act_cancel_iv.setOnClickListener(this);

        act_close_iv = findViewById(R.id.act_close_iv);
        act_close_iv.setOnClickListener(this);

        act_title_tv = findViewById(R.id.act_title_tv);
        act_rl = findViewById(R.id.act_rl);

        showWebview();
    }

    @SuppressLint("JavascriptInterface")
    private void showWebview() {

        act_webview = findViewById(R.id.act_webview);
        WebSettings settings = act_webview.getSettings();
        settings.setJavaScriptEnabled(true);           //支持js脚本的。
        settings.setDomStorageEnabled(true);             //启用DOM存储。
        settings.setJavaScriptCanOpenWindowsAutomatically(true);   //设置在JS里面可以支持打开窗口。
        settings.setUseWideViewPort(true);          //支持viewport
        settings.setLoadWithOverviewMode(true);      //缩放至屏幕的大小
        //下载链接交给外部应用打开
        act_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A missing handler is swallowed, leaving the page as it was.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                }
            }
        });
        act_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                act_title_tv.setText(title);
            }
        });
        act_webview.setWebViewClient(new WebViewClient() {
            //http(s)链接在webview内打开，其他协议交给外部应用
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads return true and load http(s) pages themselves through loadUrl, so
                // every navigation passes through _url.
                String scheme = request.getUrl().getScheme();
                _url = request.getUrl().toString();
                if (scheme.equals("http") || scheme.equals("https")) {
                    loadUrl();
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(_url));
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {
                    }
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String lowerUrl = url.toLowerCase();    // 协议名可能大小写混合
                _url = url;
                if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
                    loadUrl();
                } else {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(_url));
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The close icon shows only when back history exists; with none, the cancel icon
                // already closes the page.
                if (!view.canGoBack()) {
                    act_close_iv.setVisibility(View.GONE);
                } else {
                    act_close_iv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Initial URL from the intent; loadUrl skips loading when the extra is missing.
        _url = getIntent().getStringExtra("URL");
        loadUrl();
    }

    private void loadUrl() {
        // act_webview is null after onDestroy, and _url is null when no extra was given.
        if (_url != null && act_webview != null)
            act_webview.loadUrl(_url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ad_act_cancel_iv) {
            if (act_webview.canGoBack()) {
                act_webview.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.act_close_iv) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back goes back and consumes the key; otherwise the activity finishes and
        // the super call still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (act_webview.canGoBack()) {
                act_webview.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from act_rl before destroy, and the field is nulled so loadUrl
        // skips it afterwards.
        act_webview.clearHistory();
        act_rl.removeView(act_webview);
        act_webview.removeAllViews();
        act_webview.destroy();
        act_webview = null;
        super.onDestroy();
    }

    public static void gotoWebviewActivity(Context context, String url) {
        // Null or blank URLs start nothing; otherwise the URL goes into the extra that showWebview
        // reads.
        if (url != null && !url.trim().isEmpty()) {
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("URL", url);
            context.startActivity(intent);
        }
    }
}
