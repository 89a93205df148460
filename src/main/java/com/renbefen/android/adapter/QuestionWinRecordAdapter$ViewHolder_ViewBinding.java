/*
 * Connects a QuestionWinRecordAdapter.ViewHolder to its row's portrait, nickname, description,
 * price and time views, and releases them in unbind(), which may run only once.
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

public class QuestionWinRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionWinRecordAdapter.ViewHolder target;

  @UiThread
  public QuestionWinRecordAdapter$ViewHolder_ViewBinding(QuestionWinRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException with the quoted field name when an id is
    // absent or has the wrong view class, so item_question_win must define all five ids.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionWinRecordAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so a repeated unbind does not pass
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvNickname = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvTime = null;
  }
}
