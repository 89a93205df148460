/*
 * Splits spacing over each cell's left and right insets by column, so every column gets the same
 * total inset and therefore the same width.
 */
package com.renbefen.android.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的等间距：列与列、行与行之间都隔 spacing；includeEdge 时四周边缘也留 spacing。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Taking the column from the position assumes every item spans exactly one column.
        int column = position % spanCount;
        // 每列左右两边之和相同，列宽才会一致
        if (includeEdge) {
            // For example, spanCount 3 and spacing 30 give columns 0, 1, 2 left insets 30, 20, 10
            // and right insets 10, 20, 30, each pair summing to 40. Only the first row gets a top
            // inset, while every row gets a bottom one.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // For example, spanCount 3 and spacing 30 give left insets 0, 10, 20 and right insets
            // 20, 10, 0, each pair summing to 20. Only rows after the first get a top gap, so the
            // outer edges stay flush.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
