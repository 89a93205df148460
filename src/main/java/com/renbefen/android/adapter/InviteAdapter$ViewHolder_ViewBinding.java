/*
 * Fills the portrait, invite status icon and content text of one invite row into an
 * InviteAdapter.ViewHolder. Each view is looked up by id in the row view, and the constructor
 * fails at once if one is missing or has another type. unbind nulls the three fields and throws
 * IllegalStateException if the binding was already cleared.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InviteAdapter.ViewHolder target;

  @UiThread
  public InviteAdapter$ViewHolder_ViewBinding(InviteAdapter.ViewHolder target, View source) {
    this.target = target;

    // The layout's iv_portrait must be a CircleImageView.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.ivInviteStatus = Utils.findRequiredViewAsType(source, R.id.iv_invite_status, "field 'ivInviteStatus'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.ivInviteStatus = null;
    target.tvContent = null;
  }
}
