/*
 * Connects TaskWithDrawActivity's view fields to views found by id under a root view. It also
 * sends clicks on the back view and the withdraw view to onViewClicked through debouncing
 * listeners. The one-argument constructor uses the window's decor view as that root. unbind clears
 * the fields and listeners, and it can succeed only once.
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

public class TaskWithDrawActivity_ViewBinding implements Unbinder {
  private TaskWithDrawActivity target;

  /**
   * These two click views are kept so that unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View ivBackView;
  private View tvWithdrawView;

  @UiThread
  public TaskWithDrawActivity_ViewBinding(TaskWithDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskWithDrawActivity_ViewBinding(final TaskWithDrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text passed in names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener delivers the click to doClick, which passes the clicked view on so
    // that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
    target.tvAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_title, "field 'tvAccountTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rlayoutWechat = Utils.findRequiredViewAsType(source, R.id.rlayout_wechat, "field 'rlayoutWechat'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskWithDrawActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvAccountMoney = null;
    target.tvAccountTitle = null;
    target.recyclerview = null;
    target.tvNickname = null;
    target.rlayoutWechat = null;
    target.tvDesc = null;
    target.tvWithdraw = null;

    // Detaching the listeners drops their references to the target, and nulling the views releases
    // them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
  }
}
