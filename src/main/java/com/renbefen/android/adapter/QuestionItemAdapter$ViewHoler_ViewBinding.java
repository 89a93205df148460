/*
 * Connects a QuestionItemAdapter.ViewHoler to the views of its row. The constructor looks up six
 * views by id in the source view and stores them in the holder's fields, and unbind() releases
 * them again. unbind() may be called only once per instance.
 */
package com.renbefen.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbefen.android.R;
import com.renbefen.android.widget.HeadPortraitLayout;

public class QuestionItemAdapter$ViewHoler_ViewBinding implements Unbinder {
  private QuestionItemAdapter.ViewHoler target;

  @UiThread
  public QuestionItemAdapter$ViewHoler_ViewBinding(QuestionItemAdapter.ViewHoler target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // the source view or the view is of another class, so the row layout must contain all six ids.
    target.tvAnswerProgress = Utils.findRequiredViewAsType(source, R.id.tv_answer_progress, "field 'tvAnswerProgress'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvMoneyWin = Utils.findRequiredViewAsType(source, R.id.tv_money_win, "field 'tvMoneyWin'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.headPortrait, "field 'headPortrait'", HeadPortraitLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionItemAdapter.ViewHoler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnswerProgress = null;
    target.tvNickname = null;
    target.tvMoneyWin = null;
    target.tvStatus = null;
    target.tvDesc = null;
    target.headPortrait = null;
  }
}
