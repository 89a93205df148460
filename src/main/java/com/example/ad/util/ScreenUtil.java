/*
 * Both getters read display metrics from the given context, or from the context kept by init when
 * null is passed. With a null argument and no earlier init, this throws NullPointerException.
 */
package com.example.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, from the given context or else from the one passed to init.
 */
public class ScreenUtil {
    private static Context context;

    public static void init(Context context) {
        // Only the application context is kept, so the static field never holds on to an activity.
        ScreenUtil.context = context.getApplicationContext();
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    private static DisplayMetrics metrics(Context given) {
        return (given != null ? given : context).getResources().getDisplayMetrics();
    }
}
