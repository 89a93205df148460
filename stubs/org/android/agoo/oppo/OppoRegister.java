package org.android.agoo.oppo;

import android.content.Context;

/**
 * Stand-in for Umeng's OPPO push channel (plain stand-in: push is not rebuilt; registering does
 * nothing).
 */
public class OppoRegister {

    /**
     * Empty here; the real channel registers for push.
     */
    public static void register(Context context, String appKey, String appSecret) {
    }
}
