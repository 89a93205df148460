package org.android.agoo.huawei;

import android.app.Application;

/**
 * Stand-in for Umeng's Huawei push channel (plain stand-in: push is not rebuilt; registering does
 * nothing).
 */
public class HuaWeiRegister {

    /**
     * Empty here; the real channel registers for push.
     */
    public static void register(Application application) {
    }
}
