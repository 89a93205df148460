/*
 * Fills the portrait and prize info views of one header prize row into a
 * HomeHeaderAdapter.ViewHolder, failing at once if either id is missing or has another type.
 * unbind nulls both fields, and calling it again throws IllegalStateException.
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

public class HomeHeaderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeHeaderAdapter.ViewHolder target;

  @UiThread
  public HomeHeaderAdapter$ViewHolder_ViewBinding(HomeHeaderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The portrait view in the layout must be a CircleImageView.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvPrizeInfo = Utils.findRequiredViewAsType(source, R.id.tv_prize_info, "field 'tvPrizeInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHeaderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvPrizeInfo = null;
  }
}
