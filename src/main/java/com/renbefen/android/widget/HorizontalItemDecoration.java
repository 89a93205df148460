/*
 * Adds space to the right of every item, the last one included, so the list's right end also gets
 * that gap.
 */
package com.renbefen.android.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表的间距：每个条目右边留 space。
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public HorizontalItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right inset is set, so items start flush at the list's left edge.
        outRect.right = space;
    }
}
