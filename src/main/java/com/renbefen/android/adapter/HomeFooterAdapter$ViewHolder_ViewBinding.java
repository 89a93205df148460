/*
 * Fills the portrait, prize info, value and time views of one footer prize row into a
 * HomeFooterAdapter.ViewHolder. Each view is looked up by id in the row view, and the constructor
 * fails at once when one is absent or has another type. unbind nulls those four fields and throws
 * IllegalStateException on a second call.
 */
package com.renbefen.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbefen.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFooterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeFooterAdapter.ViewHolder target;

  @UiThread
  public HomeFooterAdapter$ViewHolder_ViewBinding(HomeFooterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The layout's iv_portrait must be a CircleImageView, not just any ImageView.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvPrizeInfo = Utils.findRequiredViewAsType(source, R.id.tv_prize_info, "field 'tvPrizeInfo'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFooterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvPrizeInfo = null;
    target.tvValue = null;
    target.tvTime = null;
  }
}
