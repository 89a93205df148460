/*
 * Binds the portrait, info text and value text of a prize row to the holder's fields, and clears
 * them again. The constructor looks up each view by id in the row's root view and casts it to the
 * expected type.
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

public class PrizeDynamicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrizeDynamicAdapter.ViewHolder target;

  @UiThread
  public PrizeDynamicAdapter$ViewHolder_ViewBinding(PrizeDynamicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeDynamicAdapter.ViewHolder target = this.target;
    // Nulling target first makes unbind usable once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvInfo = null;
    target.tvValue = null;
  }
}
