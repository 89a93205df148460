package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics (plain stand-in: analytics are not rebuilt; nothing is recorded).
 */
public class MobclickAgent {

    /**
     * These calls record nothing, where Umeng counts sessions, pages and events.
     */
    public static void openActivityDurationTrack(boolean track) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
