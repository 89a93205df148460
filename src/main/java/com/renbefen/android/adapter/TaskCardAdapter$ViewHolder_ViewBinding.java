/*
 * Finds the portrait, title, status, content and result views of a task row in the item view and
 * writes them into the holder's fields; unbind sets each of them, and the stored target, back to
 * null.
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

public class TaskCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskCardAdapter.ViewHolder target;

  @UiThread
  public TaskCardAdapter$ViewHolder_ViewBinding(TaskCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_status_desc, "field 'tvStatusDesc'", TextView.class);
    target.tvContentDesc = Utils.findRequiredViewAsType(source, R.id.tv_content_desc, "field 'tvContentDesc'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCardAdapter.ViewHolder target = this.target;
    // A repeat unbind throws here, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvTitle = null;
    target.tvStatusDesc = null;
    target.tvContentDesc = null;
    target.tvResult = null;
  }
}
