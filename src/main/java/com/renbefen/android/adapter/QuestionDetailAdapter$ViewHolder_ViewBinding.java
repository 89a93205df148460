/*
 * Binds the answer background, result icon and option text of an answer row to the holder's
 * fields, and clears them again. The constructor looks up each view by id in the row's root view
 * and casts it to the expected type.
 */
package com.renbefen.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbefen.android.R;

public class QuestionDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionDetailAdapter.ViewHolder target;

  @UiThread
  public QuestionDetailAdapter$ViewHolder_ViewBinding(QuestionDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlayoutAnswer = Utils.findRequiredViewAsType(source, R.id.rlayout_answer, "field 'rlayoutAnswer'", RelativeLayout.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled, a second unbind fails the null check and throws rather than clearing the
    // fields again.
    this.target = null;

    target.rlayoutAnswer = null;
    target.ivResult = null;
    target.tvContent = null;
  }
}
