/*
 * A RecyclerView that never handles gestures itself, so only code such as smoothScrollToPosition
 * moves it.
 */
package com.renbefen.android.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动滚动的跑马灯列表：只由代码滚动（见 AutoScrollLayoutManager），不接收手指拖动，
 * 否则一次触摸就会停下滚动。
 */
public class AutoScrollRecyclerView extends RecyclerView {

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Not intercepting leaves touch events to the row views, and returning false from
        // onTouchEvent means a drag never scrolls or stops the list.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
