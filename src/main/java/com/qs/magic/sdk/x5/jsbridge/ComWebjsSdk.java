/*
 * Wraps a BridgeWebView in both directions. registerJsBridge adds the handler that the page calls,
 * and callWebDownloadJs pushes download events to the page's own handler. The activity is kept
 * only to start the installer.
 */
package com.qs.magic.sdk.x5.jsbridge;

import android.app.Activity;

import com.blankj.utilcode.util.EncryptUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.qs.magic.sdk.util.AppUtil;
import com.qs.magic.sdk.util.CommonUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge between the magic page and the SDK: the page hears the state of the app downloads that
 * it started, and asks for the install of one that has been downloaded.
 */
public class ComWebjsSdk {
    private Activity mActivity;
    private BridgeWebView mWebView;

    public ComWebjsSdk(Activity activity, BridgeWebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * "installApk" with a download URL opens the installer for its downloaded file and answers "1",
     * or "0" when there is no such file.
     */
    public void registerJsBridge() {
        mWebView.registerHandler("installApk", new BridgeHandler() {
            @Override
            public void handler(String url, CallBackFunction function) {
                // The file name is derived from the URL. For example, a URL whose MD5 is H maps to
                // Htm.apk in the "magic" folder, so the download must have been saved under that
                // same name or no install happens.
                File file = CommonUtils.checkFileExit("magic", EncryptUtils.encryptMD5ToString(url) + "tm.apk");
                if (file != null) {
                    AppUtil.openFile(mActivity, file);
                }
                function.onCallBack(file != null ? "1" : "0");
            }
        });
    }

    /**
     * Tells the page's "downloadState" handler how the download of url goes: state 0 started,
     * 1 progress (current of total bytes), 2 completed, 3 ready to install, 5 failed; flag 1 marks a
     * progress report.
     */
    public void callWebDownloadJs(String url, long current, long total, int state, int flag) {
        JSONObject json = new JSONObject();
        try {
            // The keys are fixed strings and the values are primitives or a String, so the catch
            // only answers the checked exception. If it does fire, nothing is sent.
            json.put("url", url).put("current", current).put("total", total).put("state", state).put("flag", flag);
        } catch (JSONException e) {
            return;
        }
        // A null callback means any reply from the page is ignored. This touches the WebView,
        // which Android requires on its UI thread.
        mWebView.callHandler("downloadState", json.toString(), null);
    }
}
