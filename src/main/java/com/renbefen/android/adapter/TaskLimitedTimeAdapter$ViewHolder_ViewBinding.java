/*
 * Wires the four views of a limited-time task row into the holder's fields by id, and clears them
 * again on unbind. Each lookup in source checks the view's type, so the row layout must contain
 * all four ids with matching widget types.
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

public class TaskLimitedTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskLimitedTimeAdapter.ViewHolder target;

  @UiThread
  public TaskLimitedTimeAdapter$ViewHolder_ViewBinding(TaskLimitedTimeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContentDesc = Utils.findRequiredViewAsType(source, R.id.tv_content_desc, "field 'tvContentDesc'", TextView.class);
    target.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tvTitleDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskLimitedTimeAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so a second unbind finds it null and throws; each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvTitle = null;
    target.tvContentDesc = null;
    target.tvTitleDesc = null;
  }
}
