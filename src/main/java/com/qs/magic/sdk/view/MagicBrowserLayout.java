/*
 * Hosts a vertical in-page browser: an optional title and back bar, a thin progress bar, and a
 * BridgeWebView that fills the rest. Page loads flow through the chrome client, which drives
 * progress, and the view client, which sets the title, bar visibility and current URL; the page
 * talks back through the TAHandler JavaScript object and the ComWebjsSdk bridge. Downloads the
 * page triggers go to dealDownload, which runs an okdownload task, reports its progress and
 * outcome to the page through callWebDownloadJs, and opens the finished APK. The context must be
 * an Activity, and close further requires a BrowserActivity.
 */
package com.qs.magic.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.qs.magic.sdk.R;
import com.qs.magic.sdk.activity.BrowserActivity;
import com.qs.magic.sdk.util.AppUtil;
import com.qs.magic.sdk.util.CommonUtils;
import com.qs.magic.sdk.x5.jsbridge.ComWebjsSdk;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MagicBrowserLayout extends LinearLayout {
    /**
     * Reached from the back button only once the WebView has no history left to go back to.
     */
    private View.OnClickListener mClickListener;
    /**
     * Updated by loadUrl, onPageStarted and onPageFinished, so it follows the latest page,
     * including redirects, rather than the first URL loaded.
     */
    private String mUrl;
    /**
     * Last reward payload pushed by the page through TAHandler.reward; null until the page sends
     * one.
     */
    private String mData;
    private Context mContext = null;
    public BridgeWebView mWebView = null;
    public ComWebjsSdk commWebViewSDK;                //js回调接口
    private TextView mTextView = null;                //标题
    private View mBrowserControllerView = null;       //actionbar
    private ImageButton mGoBackBtn = null;            //返回按钮
    /**
     * Progress bar height in pixels; applyDimension with COMPLEX_UNIT_PX returns it unchanged, so
     * 8 stays 8 px on every screen density.
     */
    private int mBarHeight = 8;
    private ProgressBar mProgressBar = null;
    /**
     * When true, onProgressChanged keeps the progress bar hidden for the whole load.
     */
    boolean mWindowIsTranslucent = false;             //透明主题
    public String getData() {
        return mData;
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
    }

    public MagicBrowserLayout(Context context) {
        super(context);
        init(context);
    }

    public MagicBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Adds the children in order (bar, progress bar, WebView), and that addView order fixes their
     * top-to-bottom placement.
     */
    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        mBrowserControllerView = LayoutInflater.from(context).inflate(R.layout.layout_magic_browser_controller, null);
        mGoBackBtn = mBrowserControllerView.findViewById(R.id.browser_controller_back);
        mTextView = mBrowserControllerView.findViewById(R.id.browser_controller_title);
        mGoBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // History comes first: back steps the page back while history exists and only
                // falls through to the host's listener on the first page.
                if (canGoBack()) {
                    goBack();
                } else {
                    if (mClickListener != null) {
                        mClickListener.onClick(v);
                    }
                }
            }
        });
        // Stays hidden until onPageFinished decides from the loaded URL whether the bar is needed.
        mBrowserControllerView.setVisibility(GONE);
        addView(mBrowserControllerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mProgressBar = (ProgressBar)LayoutInflater.from(mContext).inflate(R.layout.layout_magic_progress_horizontal, null);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar,LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mBarHeight, getResources().getDisplayMetrics()));

        mWebView = new BridgeWebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes TAHandler to page scripts under the global name TAHandler; only its
        // @JavascriptInterface methods can be called from the page.
        mWebView.addJavascriptInterface(new TAHandler(), "TAHandler");
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // Lets page scripts open new windows without a user gesture.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setTextZoom(100);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media start without a tap; guarded because this setter only exists from API 17.
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTPS pages may not load plain HTTP subresources.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The cast requires the context to be an Activity; creating this layout from any other
        // context throws ClassCastException here.
        commWebViewSDK = new ComWebjsSdk((Activity) mContext, mWebView);
        // Registered before any page loads, so the bridge handlers exist when the first page's
        // scripts run.
        commWebViewSDK.registerJsBridge();

        // A height of 0 with weight 1 gives the WebView all the space left after the bar and the
        // progress bar.
        LinearLayout.LayoutParams wvParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
        addView(mWebView, wvParams);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                if (mContext == null)
                    return null;
                // Supplies the bundled video_poster image as the placeholder a video shows before
                // it plays.
                return BitmapFactory.decodeResource(mContext.getApplicationContext().getResources(), R.drawable.video_poster);
            }

            /**
             * 进度条
             */
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (!mWindowIsTranslucent) {
                    // Max is 100, so a value of 40 shows a bar 40% full; at 100 the bar hides
                    // until the next page reports lower progress.
                    if (progress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    }else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(progress);
                    }
                }else {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });

        // Each override calls super first, so the bridge library's own page and URL handling still
        // runs alongside this class's.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mUrl = url;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mUrl = url;
                if (mWebView != null) {
                    String title = mWebView.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        // Titles of 9 or more characters are cut to their first 7 plus "...", so a
                        // 12-character title shows 7 characters and an ellipsis, while an
                        // 8-character title is shown whole.
                        if (title.length() >= 9) {
                            mTextView.setText(title.substring(0, 7) + "...");
                        } else {
                            mTextView.setText(title);
                        }
                    }
                    // Pages whose URL contains magicVideoSDK run without the bar; any other page
                    // shows it, so the bar comes back once navigation leaves such a page.
                    if (!TextUtils.isEmpty(mUrl) && mUrl.contains("magicVideoSDK")) {
                        hideBrowserController();
                    } else {
                        showBrowserController();
                    }
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书错误时取消加载
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Every download the page triggers is routed here whatever its MIME type; user
                // agent, disposition and length are ignored.
                dealDownload(url);
            }
        });
    }

    /**
     * Its methods run on a WebView background thread rather than the UI thread, which is why close
     * posts its work to the UI thread.
     */
    public class TAHandler {
        @JavascriptInterface
        public void reward(String data) {
            // Only stores the payload; the host reads it later through getData.
            mData = data;
        }

        @JavascriptInterface
        public void close() {
            if (mContext == null) {
                return;
            }
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BrowserActivity)mContext).finishPage();
                }
            });
        }
    }

    public void loadUrl(String url) {
        // Set before loading so getUrl answers at once, before onPageStarted fires.
        mUrl = url;
        mWebView.loadUrl(url);
    }

    public boolean canGoBack() {
        return mWebView != null ? mWebView.canGoBack() : false;
    }

    public boolean canGoForward() {
        return mWebView != null ? mWebView.canGoForward() : false;
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void destroy() {
        // Destroys the WebView and removes all children; nothing here rebuilds them, so this
        // should be the last call on this layout.
        if (mWebView != null) {
            mWebView.destroy();
            removeAllViews();
        }
    }

    public void goForward() {
        if (mWebView != null) {
            mWebView.goForward();
        }
    }

    public WebView getWebView(){
        return mWebView;
    }

    /**
     * 隐藏顶部栏
     */
    public void hideBrowserController() {
        if (mBrowserControllerView != null) {
            mBrowserControllerView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示顶部栏
     */
    public void showBrowserController() {
        if (mBrowserControllerView != null) {
            mBrowserControllerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下载APK
     */
    private void dealDownload(String url) {
        if (CommonUtils.isEmpty(url)) {
            return;
        }
        if ( CommonUtils.isEmpty(url)) {
            return;
        }
        // The file name is the MD5 of the URL plus ".apk", so the same URL always maps to the same
        // file and task, which lets StatusUtil spot a repeat; setPassIfAlreadyCompleted(false)
        // makes an already finished file download again instead of being skipped.
        DownloadTask task = new DownloadTask.Builder(url, CommonUtils.getDownLoadPath("magic"),
                EncryptUtils.encryptMD5ToString(url) + ".apk")
                .setMinIntervalMillisCallbackProcess(30)
                .setPassIfAlreadyCompleted(false)
                .setAutoCallbackToUIThread(true)
                .setMinIntervalMillisCallbackProcess(300)
                .build();
        task.addTag(1, EncryptUtils.encryptMD5ToString(url));
        StatusUtil.Status result = StatusUtil.getStatus(task);
        // A second tap on a URL whose task is still running only shows the "downloading" toast
        // instead of enqueueing a duplicate.
        if (result != StatusUtil.Status.RUNNING) {
            // A one-element array lets the anonymous listener add up bytes across callbacks; it is
            // local to this call, so every enqueue counts from 0.
            final long[] currentOffset = {0};

            task.enqueue(new com.liulishuo.okdownload.DownloadListener() {
                @Override
                public void taskStart(@NonNull final DownloadTask task) {
                    // Skips page and toast updates once the activity is finishing; the download
                    // itself keeps going.
                    if (mContext == null || (mContext != null && (mContext instanceof Activity)&&((Activity) mContext).isFinishing())) {
                        return;
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Tells the page the download has started, with all progress values
                            // zero before any bytes arrive.
                            commWebViewSDK.callWebDownloadJs(url,0,0,0,0);
                            ToastUtils.showShort("开始下载");
                        }
                    });

                }

                @Override
                public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                }

                @Override
                public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
                }

                @Override
                public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                }

                @Override
                public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

                }

                @Override
                public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

                }

                @Override
                public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                }

                @Override
                public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                }

                @Override
                public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                    // Because setAutoCallbackToUIThread is on, this runs on the UI thread and can
                    // call the bridge directly.
                    if (mContext == null || (mContext != null && (mContext instanceof Activity)&&((Activity) mContext).isFinishing())) {
                        return;
                    }
                    BreakpointInfo info = StatusUtil.getCurrentInfo(task);
                    currentOffset[0] += increaseBytes;
                    if (commWebViewSDK != null) {
                        // Reports the running total against the length in the breakpoint info:
                        // chunks of 300 and 500 bytes of a 2000-byte file report 300 of 2000, then
                        // 800 of 2000, and the total is 0 when no info is available.
                        commWebViewSDK.callWebDownloadJs(url, currentOffset[0], info != null ? info.getTotalLength() : 0, 0, 1);
                    }
                }

                @Override
                public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                    if (mContext == null || (mContext != null && (mContext instanceof Activity)&&((Activity) mContext).isFinishing())) {
                        return;
                    }
                    currentOffset[0] = 0;
                    if (task != null) {
                        task.cancel();
                    }
                    Log.d("MagicOkDownloadhandler",cause != null ? "cause="+cause.name() : "cause");
                    Log.d("MagicOkDownloadhandler",realCause != null ? "realCause="+realCause.getMessage() : "realCause");
                    // SAME_TASK_BUSY means an identical task was already running, so this end
                    // returns without telling the page anything.
                    if (cause != null && cause.name().contains(EndCause.SAME_TASK_BUSY.name())) {
                        return;
                    }
                    // Error and completion each send their own status code to the page with fixed
                    // 100 of 100 values; other causes such as CANCELED send nothing.
                    if (cause != null && cause.name().contains(EndCause.ERROR.name())) {
                        if (commWebViewSDK != null) {
                            commWebViewSDK.callWebDownloadJs(url,100,100,5,0);
                        }
                    } else if (cause != null && cause.name().contains(EndCause.COMPLETED.name())) {
                        if (commWebViewSDK != null) {
                            commWebViewSDK.callWebDownloadJs(url, 100, 100,2, 0);
                        }
                        ToastUtils.showShort("下载完成");
                        // The finished <md5>.apk is renamed to <md5>tm.apk and looked up again; if
                        // the rename fails, the original file is still used, so status 3 goes to
                        // the page and AppUtil.openFile runs on whichever file exists.
                        File file = CommonUtils.checkFileExit("magic", EncryptUtils.encryptMD5ToString(url) + ".apk");
                        if (file != null && file.exists()) {
                            boolean isOk = FileUtils.rename(file, EncryptUtils.encryptMD5ToString(url) + "tm.apk");
                            if (isOk) {
                                file = CommonUtils.checkFileExit("magic", EncryptUtils.encryptMD5ToString(url) + "tm.apk");
                            }
                            if (file != null && file.exists()) {
                                if (commWebViewSDK != null) {
                                    commWebViewSDK.callWebDownloadJs(url, 100, 100,3, 0);
                                }
                                AppUtil.openFile(mContext, file);
                            }
                        }
                    }
                }
            });
        } else {
            ToastUtils.showShort("下载中...");
        }
    }
}
