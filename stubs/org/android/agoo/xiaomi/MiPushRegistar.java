package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stand-in for Umeng's Xiaomi push channel (plain stand-in: push is not rebuilt; registering does
 * nothing).
 */
public class MiPushRegistar {

    /**
     * Empty here; the real channel registers for push.
     */
    public static void register(Context context, String appId, String appKey) {
    }
}
