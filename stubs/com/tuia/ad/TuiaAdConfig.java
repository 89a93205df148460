package com.tuia.ad;

import android.app.Application;

/**
 * Stand-in for the Tuia ad SDK's init (plain stand-in: the closed SDK is not rebuilt; it needs no
 * setup).
 */
public class TuiaAdConfig {

    public static void init(Application application) {
    }
}
