package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad manager (plain stand-in: the closed SDK is not rebuilt). It asks for no
 * permission and creates TTAdNative loaders that serve stand-in ads.
 */
public class TTAdManager {

    public void requestPermissionIfNecessary(Context context) {
        // The stand-in needs no runtime permission.
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
