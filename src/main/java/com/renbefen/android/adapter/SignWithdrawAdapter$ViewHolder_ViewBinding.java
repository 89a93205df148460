/*
 * Finds the three views of a withdraw-amount row inside the given item view and stores them in the
 * holder's fields, then sets them back to null on unbind. The constructor has to run before the
 * holder's fields are read, and each instance can be unbound only once.
 */
package com.renbefen.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbefen.android.R;

public class SignWithdrawAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignWithdrawAdapter.ViewHolder target;

  @UiThread
  public SignWithdrawAdapter$ViewHolder_ViewBinding(SignWithdrawAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rlayoutBg = Utils.findRequiredViewAsType(source, R.id.rlayout_bg, "field 'rlayoutBg'", RelativeLayout.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignWithdrawAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.rlayoutBg = null;
    target.tvTag = null;
  }
}
