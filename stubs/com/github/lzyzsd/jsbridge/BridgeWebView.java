package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for JsBridge's WebView (no support-library build is served), on addJavascriptInterface and
 * evaluateJavascript. The page calls Java handlers registered with registerHandler through
 * WebViewJavascriptBridge.callHandler (the script that BridgeWebViewClient gives the page); Java calls
 * the page's handlers with callHandler and hears their answer.
 */
public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "BridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, final CallBackFunction callBack) {
        // The Java callback only gets an answer if the page's handler calls back before it
        // returns, because _call hands back whatever answer it has at once. A later answer is
        // lost, and callBack hears null, as it also does when the page has no such handler;
        // JsBridge delivers an answer whenever the page's handler sends it.
        evaluateJavascript("WebViewJavascriptBridge._call(" + JSONObject.quote(handlerName) + ", " + JSONObject.quote(data) + ")",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (callBack != null) {
                            callBack.onCallBack(fromJson(value));
                        }
                    }
                });
    }

    /**
     * Called by the page's script (on a WebView thread): runs the registered handler on the main
     * thread and sends its answer back to the page's callback.
     */
    @JavascriptInterface
    public void call(final String handlerName, final String data, final String callbackId) {
        post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    return;
                }
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String answer) {
                        evaluateJavascript("WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId) + ", " + JSONObject.quote(answer) + ")", null);
                    }
                });
            }
        });
    }

    /** evaluateJavascript hands back the result as JSON: a string answer comes back unquoted. */
    private static String fromJson(String value) {
        try {
            Object result = new JSONTokener(value).nextValue();
            return result == JSONObject.NULL ? null : result.toString();
        } catch (JSONException e) {
            return value;
        }
    }
}
