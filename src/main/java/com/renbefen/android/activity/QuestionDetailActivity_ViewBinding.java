/*
 * Binds the quiz activity's views from the window's decor view into its package-visible fields and
 * wires the back arrow to onViewClicked through a debouncing listener. Any missing view or wrong
 * type makes the required-view lookup throw while the binding is built. unbind nulls every bound
 * field and detaches the click listener, and a second unbind throws because the target has already
 * been cleared.
 */
package com.renbefen.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbefen.android.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {

  private QuestionDetailActivity target;

  private View ivBackView;

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    // Looks up views in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvFootPage = Utils.findRequiredViewAsType(source, R.id.tv_foot_page, "field 'tvFootPage'", TextView.class);
    target.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tv_count_down_time, "field 'tvCountDownTime'", TextView.class);
    target.tvReadyTips = Utils.findRequiredViewAsType(source, R.id.tv_ready_tips, "field 'tvReadyTips'", TextView.class);
    target.rlayoutAnswer = Utils.findRequiredViewAsType(source, R.id.rlayout_answer, "field 'rlayoutAnswer'", RelativeLayout.class);
    target.rlayoutReady = Utils.findRequiredViewAsType(source, R.id.rlayout_ready, "field 'rlayoutReady'", RelativeLayout.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
    // The back arrow is looked up as a plain View first so the same reference can hold the click
    // listener and be cleared in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps, so the back action runs once per burst.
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
    QuestionDetailActivity target = this.target;
    // The target is cleared below, so calling unbind twice fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerview = null;
    target.tvFootPage = null;
    target.tvCountDownTime = null;
    target.tvReadyTips = null;
    target.rlayoutAnswer = null;
    target.rlayoutReady = null;
    target.layoutTime = null;
    target.ivBack = null;

    // Detaching the listener drops its reference to the activity held through the back view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
