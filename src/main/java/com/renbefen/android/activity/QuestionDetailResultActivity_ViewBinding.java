/*
 * Connects QuestionDetailResultActivity's annotated fields and click handler to views of a layout.
 * The one-argument constructor searches from the window's decor view. The two-argument constructor
 * looks up each id, casts the view to the field's type and assigns it to the target. Both
 * clickable views forward to target.onViewClicked. unbind clears every field and detaches both
 * listeners, and it may run only once.
 */
package com.renbefen.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbefen.android.R;

public class QuestionDetailResultActivity_ViewBinding implements Unbinder {
  private QuestionDetailResultActivity target;

  /**
   * Kept so unbind can detach the listeners after the target's fields are cleared.
   */
  private View tvWalletView;
  private View tvAgainView;

  @UiThread
  public QuestionDetailResultActivity_ViewBinding(QuestionDetailResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailResultActivity_ViewBinding(final QuestionDetailResultActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has the wrong type, naming the
    // quoted field in the message.
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'tvWallet' and method 'onViewClicked'");
    target.tvWallet = Utils.castView(view, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    tvWalletView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onViewClicked'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    tvAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
    target.llayoutBottom = Utils.findRequiredViewAsType(source, R.id.llayout_bottom, "field 'llayoutBottom'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailResultActivity target = this.target;
    // A second unbind throws, because the first call nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHeader = null;
    target.tvTotalMoney = null;
    target.tvWallet = null;
    target.tvAgain = null;
    target.mBannerContainer = null;
    target.llayoutBottom = null;
    target.tvTime = null;

    tvWalletView.setOnClickListener(null);
    tvWalletView = null;
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
  }
}
