/*
 * Wraps a Toast so callers can position it and show a short message.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * A short tip over the screen, shown as a Toast so it stays up after its activity finishes.
 */
public class TipPopup {
    private final Toast toast;

    private TipPopup(Toast toast) {
        this.toast = toast;
    }

    /**
     * duration: 0 short, 1 long, as Toast.
     */
    public static TipPopup makeText(Context context, CharSequence text, int duration) {
        // Building on the application context keeps the toast from holding the caller's activity;
        // the duration is passed to Toast unchanged.
        return new TipPopup(Toast.makeText(context.getApplicationContext(), text, duration));
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
