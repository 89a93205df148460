package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's handler (no support-library build is served): answers a page's call
 * through the given function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
