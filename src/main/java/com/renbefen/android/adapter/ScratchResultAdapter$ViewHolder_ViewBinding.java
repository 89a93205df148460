/*
 * Connects ScratchResultAdapter.ViewHolder to its background image and content text views, and
 * clears both in unbind(), which can run only once before throwing IllegalStateException.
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

public class ScratchResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScratchResultAdapter.ViewHolder target;

  @UiThread
  public ScratchResultAdapter$ViewHolder_ViewBinding(ScratchResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if item_scratch_result lacks the
    // id or the view is of another class.
    target.ivResultBg = Utils.findRequiredViewAsType(source, R.id.iv_result_bg, "field 'ivResultBg'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScratchResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResultBg = null;
    target.tvContent = null;
  }
}
