/*
 * Sends named events through the application instance, so callers need no Context of their own.
 */
package unnamed;

import com.renbefen.android.TTGApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts a named event with the analytics SDK, labelled as AppUtils.getEventLabel().
 */
public class Analytics {

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(TTGApplication.getInstance(), eventId, AppUtils.getEventLabel());
    }
}
