/*
 * Binds the status image, target text and money text of a new-user task row to the holder's
 * fields, and clears them again. The constructor looks up each view by id in the row's root view
 * and casts it to the expected type.
 */
package com.renbefen.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbefen.android.R;

public class NewUserTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewUserTaskAdapter.ViewHolder target;

  @UiThread
  public NewUserTaskAdapter$ViewHolder_ViewBinding(NewUserTaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserTaskAdapter.ViewHolder target = this.target;
    // The holder reference is nulled before the fields, so a second unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvTarget = null;
    target.tvMoney = null;
  }
}
