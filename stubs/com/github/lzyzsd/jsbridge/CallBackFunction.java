package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's answer callback (no support-library build is served).
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
