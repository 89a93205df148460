/*
 * Binds TaskFragment's time text, list, footer list and header image from the inflated layout, and
 * sends clicks on the header image to the fragment's no-argument onViewClicked. Each lookup is
 * required, so a missing view id throws while binding. unbind nulls the four fields, removes the
 * header click listener and throws if called again.
 */
package com.renbefen.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbefen.android.R;
import com.renbefen.android.widget.AutoScrollRecyclerView;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  /**
   * Kept so unbind can remove the header image's click listener after the fragment's fields are
   * cleared.
   */
  private View headerBgView;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.footerRecyclerview = Utils.findRequiredViewAsType(source, R.id.footer_recyclerview, "field 'footerRecyclerview'", AutoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_header_bg, "field 'ivHeaderBg' and method 'onViewClicked'");
    target.ivHeaderBg = Utils.castView(view, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
    headerBgView = view;
    // Clicks are debounced and passed on without the view, since only one view routes here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.recyclerview = null;
    target.footerRecyclerview = null;
    target.ivHeaderBg = null;

    // Removing the listener drops the view's reference to the fragment through the click callback.
    headerBgView.setOnClickListener(null);
    headerBgView = null;
  }
}
