/*
 * Gives every smooth scroll of its list one fixed, slow speed by replacing the scroller that
 * LinearLayoutManager would start.
 */
package com.renbefen.android.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 跑马灯用的 LinearLayoutManager：smoothScrollToPosition 以很慢的匀速滚动。
 */
public class AutoScrollLayoutManager extends LinearLayoutManager {

    /**
     * 滚过一英寸所用的毫秒数（系统默认为 25）。
     */
    private static final float MILLISECONDS_PER_INCH = 5000f;

    public AutoScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made for each call, aimed at the requested position.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is in milliseconds per pixel. For example, 5000 / 480 dpi ≈ 10.4 ms
                // per pixel, about 96 pixels a second, however far the target is.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
