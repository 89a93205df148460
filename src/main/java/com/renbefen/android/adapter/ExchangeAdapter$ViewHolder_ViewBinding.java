/*
 * Fills the five views of one exchange list row into an ExchangeAdapter.ViewHolder. Each view is
 * looked up by id in the row view, and the constructor fails at once if one is missing or has
 * another type. unbind clears the same fields and may be called only once; a second call throws
 * IllegalStateException because target is already null.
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

public class ExchangeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExchangeAdapter.ViewHolder target;

  @UiThread
  public ExchangeAdapter$ViewHolder_ViewBinding(ExchangeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups search the source view passed in, which for a row is its inflated item view.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoods = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvLast = null;
    target.tvExchange = null;
  }
}
