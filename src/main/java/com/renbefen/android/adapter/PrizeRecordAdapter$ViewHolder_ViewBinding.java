/*
 * Binds the two descriptions and two portraits of a win-record row to the holder's fields, and
 * clears them again. The constructor looks up each view by id in the row's root view and casts it
 * to the expected type.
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

public class PrizeRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrizeRecordAdapter.ViewHolder target;

  @UiThread
  public PrizeRecordAdapter$ViewHolder_ViewBinding(PrizeRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.ivPortrait2 = Utils.findRequiredViewAsType(source, R.id.iv_portrait2, "field 'ivPortrait2'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means only the first unbind succeeds. Any later call
    // throws IllegalStateException.
    this.target = null;

    target.tvDesc = null;
    target.ivPortrait = null;
    target.tvDesc2 = null;
    target.ivPortrait2 = null;
  }
}
