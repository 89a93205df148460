/*
 * Binds TaskFragmentNew's view fields from the inflated layout and routes clicks on the withdraw
 * and exchange text views to the fragment's onViewClicked. The constructor looks each view up with
 * Butter Knife's required lookups, which throw when a view id is missing from the layout. unbind
 * reverses everything once: it nulls each bound field, removes both click listeners and refuses a
 * second call.
 */
package com.renbefen.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbefen.android.R;
import com.renbefen.android.widget.AutoScrollRecyclerView;

public class TaskFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TaskFragmentNew target;

  /**
   * The withdraw and exchange views are kept separately so unbind can remove their listeners after
   * the fragment's fields are nulled.
   */
  private View withdrawView;

  private View exchangeView;

  @UiThread
  public TaskFragmentNew_ViewBinding(final TaskFragmentNew target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Found as a plain View first and then cast, so the same reference can be stored as a field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    withdrawView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then passes the clicked view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExchangeMoney = Utils.findRequiredViewAsType(source, R.id.tv_exchange_money, "field 'tvExchangeMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerviewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerview_recommend, "field 'recyclerviewRecommend'", RecyclerView.class);
    target.recyclerviewCard = Utils.findRequiredViewAsType(source, R.id.recyclerview_card, "field 'recyclerviewCard'", RecyclerView.class);
    target.recyclerviewLimitedTime = Utils.findRequiredViewAsType(source, R.id.recyclerview_limited_time, "field 'recyclerviewLimitedTime'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.footerRecyclerview = Utils.findRequiredViewAsType(source, R.id.footer_recyclerview, "field 'footerRecyclerview'", AutoScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragmentNew target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvWithdraw = null;
    target.tvExchangeMoney = null;
    target.tvExchange = null;
    target.recyclerviewRecommend = null;
    target.recyclerviewCard = null;
    target.recyclerviewLimitedTime = null;
    target.tvTime = null;
    target.footerRecyclerview = null;

    // Clearing the listeners stops the views from holding the fragment through the click
    // callbacks.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
  }
}
