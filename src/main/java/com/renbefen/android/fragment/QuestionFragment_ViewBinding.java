/*
 * Wires QuestionFragment's views at construction: seven views are found by id, must exist, and are
 * assigned to the fragment's fields by their expected type, and tv_go gets a debounced listener
 * that calls the fragment's no-argument onViewClicked. tv_go has no fragment field and is kept
 * only in goView, so unbind can remove its listener. unbind clears the fields and listener once,
 * and a second call throws.
 */
package com.renbefen.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbefen.android.R;
import com.renbefen.android.widget.AutoScrollRecyclerView;

/**
 * Binds QuestionFragment's views by id and routes tv_go's click to onViewClicked. unbind undoes all
 * of it.
 */
public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  /**
   * Holds tv_go only so unbind can remove its listener.
   */
  private View goView;

  @UiThread
  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    View view;
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerviewWinRecord = Utils.findRequiredViewAsType(source, R.id.recyclerview_win_record, "field 'recyclerviewWinRecord'", AutoScrollRecyclerView.class);
    target.tvScratchNums = Utils.findRequiredViewAsType(source, R.id.tv_scratch_nums, "field 'tvScratchNums'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llayoutNewUser = Utils.findRequiredViewAsType(source, R.id.llayout_new_user, "field 'llayoutNewUser'", LinearLayout.class);
    target.newUserRecycler = Utils.findRequiredViewAsType(source, R.id.newUserRecycler, "field 'newUserRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The call passes no view, since tv_go is the only view routed here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFragment target = this.target;
    // Once target is null the bindings are already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBg = null;
    target.recyclerview = null;
    target.recyclerviewWinRecord = null;
    target.tvScratchNums = null;
    target.tvTips = null;
    target.llayoutNewUser = null;
    target.newUserRecycler = null;

    // Removing the listener drops its reference to the fragment.
    goView.setOnClickListener(null);
    goView = null;
  }
}
