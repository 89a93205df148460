package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for JsBridge's WebViewClient (no support-library build is served): when a page has
 * loaded, it gives the page window.WebViewJavascriptBridge with registerHandler and callHandler, on
 * the BridgeWebView's JavaScript interface "BridgeNative", and fires "WebViewJavascriptBridgeReady".
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * The bridge object has no init, unlike JsBridge's script, where pages call
     * WebViewJavascriptBridge.init to set a default handler; such a call throws here.
     */
    private static final String SCRIPT = "(function() {"
            + " if (window.WebViewJavascriptBridge) return;"
            + " var handlers = {}, callbacks = {}, id = 0;"
            + " window.WebViewJavascriptBridge = {"
            + "  registerHandler: function(name, fn) { handlers[name] = fn; },"
            + "  callHandler: function(name, data, cb) { var cid = 'cb_' + (++id); if (cb) callbacks[cid] = cb;"
            + "   BridgeNative.call(name, typeof data === 'string' ? data : JSON.stringify(data), cid); },"
            + "  _reply: function(cid, data) { var cb = callbacks[cid]; delete callbacks[cid]; if (cb) cb(data); },"
            + "  _call: function(name, data) { var h = handlers[name], r = null; if (h) h(data, function(d) { r = d; }); return r; }"
            + " };"
            + " document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
            + "})();";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.evaluateJavascript(SCRIPT, null);
    }
}
