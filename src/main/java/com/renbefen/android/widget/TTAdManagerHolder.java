/*
 * Initialises the ad SDK at most once per process and hands out its manager. get throws
 * IllegalStateException when called before init.
 */
package com.renbefen.android.widget;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告 SDK：应用启动时 init 一次，之后各页面用 get 取 TTAdManager。
 */
public class TTAdManagerHolder {

    /**
     * Set only after TTAdSdk.init returns, so a failing init leaves it false and a later init
     * tries again.
     */
    private static boolean initialized;

    public static void init(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId("YOUR_TT_APP_ID").build());
            initialized = true;
        }
    }

    public static TTAdManager get() {
        if (!initialized) {
            throw new IllegalStateException("TTAdSdk is not initialized");
        }
        return TTAdSdk.getAdManager();
    }
}
