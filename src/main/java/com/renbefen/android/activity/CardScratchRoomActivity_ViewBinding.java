/*
 * Butter Knife binding for the scratch room screen. It binds the header, scroll view, both lists,
 * the scratch card view and the title into the activity, and sends back-button clicks to the
 * activity's no-argument onViewClicked. unbind clears those fields and the back-button listener,
 * and it throws if called twice.
 */
package com.renbefen.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbefen.android.R;
import com.renbefen.android.widget.AutoScrollRecyclerView;
import com.renbefen.android.widget.ScratchCardView;

public class CardScratchRoomActivity_ViewBinding implements Unbinder {
  private CardScratchRoomActivity target;

  /**
   * Kept so that unbind can detach the back button's listener.
   */
  private View ivBackView;

  @UiThread
  public CardScratchRoomActivity_ViewBinding(CardScratchRoomActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardScratchRoomActivity_ViewBinding(final CardScratchRoomActivity target, View source) {
    this.target = target;

    View view;
    target.tvMostPrize = Utils.findRequiredViewAsType(source, R.id.tv_most_prize, "field 'tvMostPrize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The callback passes no view, because the back button is the only view wired for clicks here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rlayoutHeader = Utils.findRequiredViewAsType(source, R.id.rlayout_header, "field 'rlayoutHeader'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
    // Cast to custom widget types; the layout must declare these ids with these classes, otherwise
    // binding throws.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", AutoScrollRecyclerView.class);
    target.resultRecyclerview = Utils.findRequiredViewAsType(source, R.id.result_recyclerview, "field 'resultRecyclerview'", RecyclerView.class);
    target.scratchResultFor = Utils.findRequiredViewAsType(source, R.id.scratch_result_for, "field 'scratchResultFor'", ScratchCardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardScratchRoomActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear the fields of an activity that
    // is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMostPrize = null;
    target.ivBack = null;
    target.rlayoutHeader = null;
    target.scrollView = null;
    target.ivHeaderBg = null;
    target.recyclerview = null;
    target.resultRecyclerview = null;
    target.scratchResultFor = null;
    target.tvTitle = null;

    // Removing the listener stops the back button from keeping the activity reachable through its
    // callback.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
