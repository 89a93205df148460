/*
 * Lays its children in one overlapping row. onMeasure and onLayout both place child i through
 * nextLeft, so the measured size and the layout positions agree. The height is that of the tallest
 * child, and all children are top-aligned at the top padding. resolveSize clips the size to what
 * the parent allows.
 */
package com.renbefen.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 头像叠放布局：子 View 从左到右排成一行，后一个压住前一个的三分之一。
 */
public class HeadPortraitLayout extends ViewGroup {

    public HeadPortraitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // width ends as the right edge of the last child. For example, three 30-pixel children
            // give 30, then 30-10+30=50, then 50-10+30=70.
            width = nextLeft(i, width) + child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + nextLeft(i, right);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            // right is kept without the left padding, so nextLeft works in the same coordinates as
            // in onMeasure.
            right = left - getPaddingLeft() + child.getMeasuredWidth();
        }
    }

    /**
     * 第 i 个头像的左边：紧接上一个头像的右边，再往回压住上一个头像宽度的三分之一。
     */
    private int nextLeft(int i, int previousRight) {
        // Uses the previous child's own measured width, so the overlap differs when sizes differ.
        // Integer division drops the remainder, so a width of 32 overlaps by 10.
        return i == 0 ? 0 : previousRight - getChildAt(i - 1).getMeasuredWidth() / 3;
    }
}
