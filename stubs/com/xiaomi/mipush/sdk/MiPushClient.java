package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for Xiaomi push (plain stand-in: push is not rebuilt; registering does nothing).
 */
public class MiPushClient {

    /**
     * Empty here; the real SDK registers for push.
     */
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
