/*
 * Converts between dp and pixels and reads the screen width from the display metrics.
 */
package unnamed;

import android.content.Context;

/**
 * Screen size and dp/px conversion. dp2px uses the density that init stored.
 */
public class ScreenUtils {
    /**
     * Stays 1 until init runs, so dp2px called earlier returns dp merely rounded.
     */
    private static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5, so 28.
        return (int) (dp * density + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
