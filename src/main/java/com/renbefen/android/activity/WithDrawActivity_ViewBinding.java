/*
 * Binds the withdraw screen's views to fields of a WithDrawActivity and sends clicks on the
 * withdraw text and the back icon to its onViewClicked method. The constructor looks up each view
 * by id in the source view and stores it in the target, failing at once if a view is missing or
 * has the wrong type. unbind later clears those fields and detaches the two click listeners. The
 * two View fields keep the clickable views so unbind can still reach them after it has nulled the
 * target's fields, and unbind may run only once per binding.
 */
package com.renbefen.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbefen.android.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private WithDrawActivity target;

  /**
   * Kept apart from target.tvWithdraw because unbind nulls the target's fields before it removes
   * this listener.
   */
  private View viewTvWithdraw;

  private View viewIvBack;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rlayoutPhone = Utils.findRequiredViewAsType(source, R.id.rlayout_phone, "field 'rlayoutPhone'", RelativeLayout.class);
    // Uses findRequiredView instead of findRequiredViewAsType because the untyped view is also
    // needed for the listener and for viewTvWithdraw; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    viewTvWithdraw = view;
    // The debouncing listener drops clicks that come too close together. It passes the clicked
    // view on, so onViewClicked can tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the withdraw view: both clicks go to the one onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
    target.tvAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_title, "field 'tvAccountTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rlayoutWechat = Utils.findRequiredViewAsType(source, R.id.rlayout_wechat, "field 'rlayoutWechat'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawActivity target = this.target;
    // A second call throws instead of doing nothing, so a double release shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.etPhone = null;
    target.rlayoutPhone = null;
    target.tvWithdraw = null;
    target.ivBack = null;
    target.tvAccountMoney = null;
    target.tvAccountTitle = null;
    target.tvDesc = null;
    target.tvNickname = null;
    target.rlayoutWechat = null;

    // Detaching the listeners stops these views from holding the anonymous listeners, which reach
    // the activity through target.
    viewTvWithdraw.setOnClickListener(null);
    viewTvWithdraw = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
