/*
 * Binds the three text views of a withdrawal-amount row into the holder's fields and releases them
 * on unbind. Each lookup fails if the id is missing or its view is not a TextView.
 */
package com.renbefen.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbefen.android.R;

public class WithdrawTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WithdrawTypeAdapter.ViewHolder target;

  @UiThread
  public WithdrawTypeAdapter$ViewHolder_ViewBinding(WithdrawTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawTypeAdapter.ViewHolder target = this.target;
    // Clearing target first makes any second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvDesc = null;
    target.tvTag = null;
  }
}
