/*
 * Wraps android.util.Log at four levels, each behind the same switch; the one-argument error uses
 * the app-wide tag.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log lines, written to logcat only when AdConfig.DEBUG is on.
 */
public class AppLogger {
    private static final String TAG = "renbefen";

    /**
     * The form without a tag logs under TAG.
     */
    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        // With DEBUG false, nothing reaches logcat at any level, errors included.
        if (AdConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (AdConfig.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (AdConfig.DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (AdConfig.DEBUG) {
            Log.e(tag, msg);
        }
    }
}
