/*
 * Lets a screen draw behind a transparent status bar that shows dark icons.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * The status bar of screens that do not extend BaseActivity, styled as BaseActivity styles it.
 */
public class ActivityInitializer {

    public static void init(Activity activity) {
        // The light status bar flag exists from API 23 (M). Below that, the bar keeps its default
        // look and content is not laid out under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
