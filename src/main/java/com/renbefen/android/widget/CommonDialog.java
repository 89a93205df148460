/*
 * A dialog with no title and a transparent window background, so only the given view's own drawing
 * shows; an optional ratio sets the window width.
 */
package com.renbefen.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 通用弹窗：无标题、透明背景，内容为传入的 View。
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, View contentView) {
        this(context, contentView, 0f);
    }

    /**
     * widthRatio 为弹窗宽度占屏幕宽度的比例，0 表示按内容宽度。
     */
    public CommonDialog(Context context, View contentView, float widthRatio) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 同一个 View 可再次装入新的弹窗，先从旧弹窗中取下
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // setContentView needs a view without a parent, and the removal above ensures that.
        setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (widthRatio > 0) {
            // For example, a 1080-pixel-wide screen with ratio 0.8 gives an 864-pixel window whose
            // height follows the content. A negative ratio is treated like 0.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
            getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
