/*
 * Wires LoginSuccessFragment's views at construction: each view is found by id and must exist, is
 * cast into the fragment's field, and, for the five clickable ones, gets a debounced listener that
 * calls the fragment's onViewClicked with the tapped view. Those five views are also kept in
 * private fields so unbind can remove their listeners after clearing the fragment's fields. unbind
 * may run only once, as the second call throws.
 */
package com.renbefen.android.fragment;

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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds LoginSuccessFragment's views by id and routes the five click targets to onViewClicked.
 * unbind undoes all of it.
 */
public class LoginSuccessFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which serves as the marker that the bindings are already cleared.
   */
  private LoginSuccessFragment target;

  /**
   * These five are the views with listeners; they are kept here because the fragment's fields are
   * nulled before their listeners are removed.
   */
  private View settingView;

  private View portraitView;

  private View nicknameView;

  private View awardView;

  private View exchangeView;

  @UiThread
  public LoginSuccessFragment_ViewBinding(final LoginSuccessFragment target, View source) {
    this.target = target;

    View view;
    // The message names the field and method, so a missing view reports what needed it.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    settingView = view;
    // Taps are debounced, and all five views share onViewClicked, which must tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onViewClicked'");
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onViewClicked'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvRefreshTime, recyclerview, tvAward and tvExchangeMoney are bound without click handling.
    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_award, "field 'layoutAward' and method 'onViewClicked'");
    target.layoutAward = Utils.castView(view, R.id.layout_award, "field 'layoutAward'", RelativeLayout.class);
    awardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exchange, "field 'layoutExchange' and method 'onViewClicked'");
    target.layoutExchange = Utils.castView(view, R.id.layout_exchange, "field 'layoutExchange'", RelativeLayout.class);
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'tvAward'", TextView.class);
    target.tvExchangeMoney = Utils.findRequiredViewAsType(source, R.id.tv_exchange_money, "field 'tvExchangeMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSuccessFragment target = this.target;
    // A second unbind throws rather than running on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSetting = null;
    target.ivPortrait = null;
    target.tvNickname = null;
    target.tvRefreshTime = null;
    target.layoutAward = null;
    target.layoutExchange = null;
    target.recyclerview = null;
    target.tvAward = null;
    target.tvExchangeMoney = null;

    // Removing each listener drops its reference to the fragment, which would otherwise stay
    // reachable through the view.
    settingView.setOnClickListener(null);
    settingView = null;
    portraitView.setOnClickListener(null);
    portraitView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    awardView.setOnClickListener(null);
    awardView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
  }
}
