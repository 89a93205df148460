/*
 * Erases a ScratchCardView's layer with simulated strokes and checks that the completion listener
 * fires exactly once, when half the area is gone, and that the view then stops taking touches. The
 * layer and listener are set before the view is laid out at 400x400, so the strokes fall on the
 * layer.
 */
package com.renbefen.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.renbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchCardViewTest {

    private static boolean touch(ScratchCardView view, int action, float x, float y) {
        // Event at down time and event time 0 with meta state 0; it is recycled after the view has
        // handled it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        // Calls onTouchEvent directly instead of dispatching, and returns whether the view took
        // the event.
        boolean handled = view.onTouchEvent(event);
        event.recycle();
        return handled;
    }

    /** Strokes across the layer erase it; the listener fires once, when half of it is gone. */
    @Test
    public void completesOnceWhenHalfIsErased() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ScratchCardView view = new ScratchCardView(parent.getContext());
        parent.addView(view);
        final int[] completions = {0};
        view.setUpLayer(R.drawable.result_fg);
        view.setOnCompleteListener(() -> completions[0]++);
        view.layout(0, 0, 400, 400);

        // one 40px-wide stroke erases a tenth of a 400x400 layer
        touch(view, MotionEvent.ACTION_DOWN, 0, 20);
        touch(view, MotionEvent.ACTION_MOVE, 400, 20);
        touch(view, MotionEvent.ACTION_UP, 400, 20);
        // A tenth erased: no completion yet.
        assertEquals(0, completions[0]);

        // Four more strokes at y 60, 100, 140 and 180 bring the erased share to five tenths; no UP
        // follows them, so the completion comes from the move events.
        for (int y = 60; y <= 180; y += 40) {
            touch(view, MotionEvent.ACTION_DOWN, 0, y);
            touch(view, MotionEvent.ACTION_MOVE, 400, y);
        }
        assertEquals(1, completions[0]);
        // the layer is gone: later touches are no longer taken
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 0, 300));
        // The count stays 1: completion is not reported again.
        assertEquals(1, completions[0]);
    }
}
