/*
 * Binds the home page fragment's layout to its view fields and click handler, then undoes that
 * binding. The constructor finds each id under source, casts it to the field's type and assigns it
 * to target. Thirteen of these views also get a debouncing click listener that forwards to
 * target.onViewClicked. Each of those views is kept in a private field so unbind can reach it
 * later without another lookup. unbind nulls every field the constructor set, detaches the
 * thirteen listeners and clears its own references. A second call to unbind throws
 * IllegalStateException.
 */
package com.renbefen.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbefen.android.R;
import com.renbefen.android.widget.AutoScrollRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It becomes null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  private HomePageFragment target;

  /**
   * This and the view fields below hold the views that received a click listener, so unbind can
   * detach each listener. Each is the same object as the matching field on target, held here as an
   * uncast View.
   */
  private View viewRlayoutWithdraw;

  private View viewRlayoutCustom;

  private View viewRlayoutLucky;

  private View viewIvInvite;

  private View viewTvTotalMoney;

  private View viewRlayoutSign;

  private View viewRlayoutInvite;

  private View viewRlayoutWallet;

  private View viewRlayoutEarn;

  private View viewRlayoutHelp;

  private View viewLayoutNewTask;

  private View viewLayoutLimitActivity;

  private View viewTvGetPrize;

  /**
   * Must run on the UI thread. Every lookup is required: an id missing from source throws at once,
   * with the quoted description naming the field in the error, instead of leaving a null field to
   * fail later.
   */
  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. The view is looked up once, cast into the
    // target field, saved in its view field here, and then given its listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call, for views that need no
    // click handler. A view whose class differs from the requested type fails here, not at first
    // use.
    target.footerRecyclerview = Utils.findRequiredViewAsType(source, R.id.footer_recyclerview, "field 'footerRecyclerview'", AutoScrollRecyclerView.class);
    target.cardRecyclerview = Utils.findRequiredViewAsType(source, R.id.card_recyclerview, "field 'cardRecyclerview'", RecyclerView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    // For clickable views the lookup and the cast are split, so the uncast View can be stored and
    // given a listener. The description names both the field and the method, so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.rlayout_withdraw, "field 'rlayoutWithdraw' and method 'onViewClicked'");
    target.rlayoutWithdraw = Utils.castView(view, R.id.rlayout_withdraw, "field 'rlayoutWithdraw'", RelativeLayout.class);
    viewRlayoutWithdraw = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same handler with the clicked view, so onViewClicked must tell
        // the sources apart by the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_custom, "field 'rlayoutCustom' and method 'onViewClicked'");
    target.rlayoutCustom = Utils.castView(view, R.id.rlayout_custom, "field 'rlayoutCustom'", RelativeLayout.class);
    viewRlayoutCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_lucky, "field 'rlayoutLucky' and method 'onViewClicked'");
    target.rlayoutLucky = Utils.castView(view, R.id.rlayout_lucky, "field 'rlayoutLucky'", RelativeLayout.class);
    viewRlayoutLucky = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite, "field 'ivInvite' and method 'onViewClicked'");
    target.ivInvite = Utils.castView(view, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
    viewIvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout id tv_total_money binds to the field tvMoney. The names differ, so search by id,
    // not by field name, when changing either one.
    view = Utils.findRequiredView(source, R.id.tv_total_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.tv_total_money, "field 'tvMoney'", TextView.class);
    viewTvTotalMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_sign, "field 'rlayoutSign' and method 'onViewClicked'");
    target.rlayoutSign = Utils.castView(view, R.id.rlayout_sign, "field 'rlayoutSign'", RelativeLayout.class);
    viewRlayoutSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_invite, "field 'rlayoutInvite' and method 'onViewClicked'");
    target.rlayoutInvite = Utils.castView(view, R.id.rlayout_invite, "field 'rlayoutInvite'", RelativeLayout.class);
    viewRlayoutInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_wallet, "field 'rlayoutWallet' and method 'onViewClicked'");
    target.rlayoutWallet = Utils.castView(view, R.id.rlayout_wallet, "field 'rlayoutWallet'", RelativeLayout.class);
    viewRlayoutWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_earn, "field 'rlayoutEarn' and method 'onViewClicked'");
    target.rlayoutEarn = Utils.castView(view, R.id.rlayout_earn, "field 'rlayoutEarn'", RelativeLayout.class);
    viewRlayoutEarn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_help, "field 'rlayoutHelp' and method 'onViewClicked'");
    target.rlayoutHelp = Utils.castView(view, R.id.rlayout_help, "field 'rlayoutHelp'", RelativeLayout.class);
    viewRlayoutHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.newUserRecycler = Utils.findRequiredViewAsType(source, R.id.newUserRecycler, "field 'newUserRecycler'", RecyclerView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
    target.ivEarn = Utils.findRequiredViewAsType(source, R.id.iv_earn, "field 'ivEarn'", ImageView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    target.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tvTitleDesc'", TextView.class);
    target.llayoutNewUser = Utils.findRequiredViewAsType(source, R.id.llayout_new_user, "field 'llayoutNewUser'", LinearLayout.class);
    target.tvScratchNums = Utils.findRequiredViewAsType(source, R.id.tv_scratch_nums, "field 'tvScratchNums'", TextView.class);
    target.tvNewTask = Utils.findRequiredViewAsType(source, R.id.tv_new_task, "field 'tvNewTask'", TextView.class);
    // Looked up as a plain View with no cast, so any view type placed under this id in the layout
    // is accepted.
    target.newTaskLine = Utils.findRequiredView(source, R.id.new_task_line, "field 'newTaskLine'");
    view = Utils.findRequiredView(source, R.id.layout_new_task, "field 'layoutNewTask' and method 'onViewClicked'");
    target.layoutNewTask = Utils.castView(view, R.id.layout_new_task, "field 'layoutNewTask'", LinearLayout.class);
    viewLayoutNewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLimitActivity = Utils.findRequiredViewAsType(source, R.id.tv_limit_activity, "field 'tvLimitActivity'", TextView.class);
    target.limitActivityLine = Utils.findRequiredView(source, R.id.limit_activity_line, "field 'limitActivityLine'");
    view = Utils.findRequiredView(source, R.id.layout_limit_activity, "field 'layoutLimitActivity' and method 'onViewClicked'");
    target.layoutLimitActivity = Utils.castView(view, R.id.layout_limit_activity, "field 'layoutLimitActivity'", LinearLayout.class);
    viewLayoutLimitActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_prize, "field 'tvGetPrize' and method 'onViewClicked'");
    target.tvGetPrize = Utils.castView(view, R.id.tv_get_prize, "field 'tvGetPrize'", TextView.class);
    viewTvGetPrize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutLimit = Utils.findRequiredViewAsType(source, R.id.layout_limit, "field 'layoutLimit'", RelativeLayout.class);
    target.headerRecyclerview = Utils.findRequiredViewAsType(source, R.id.header_recyclerview, "field 'headerRecyclerview'", AutoScrollRecyclerView.class);
  }

  /**
   * A subclass that overrides this must call it, or the fields stay set and the listeners stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared. The rest of the method can still
    // null the fragment's fields while this object already counts as unbound.
    HomePageFragment target = this.target;
    // A second call finds target null and throws here, before it could reach the view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields releases the view hierarchy while the fragment object may
    // live on. Code that touches these fields after unbind gets null.
    target.footerRecyclerview = null;
    target.cardRecyclerview = null;
    target.ivPortrait = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.rlayoutWithdraw = null;
    target.rlayoutCustom = null;
    target.rlayoutLucky = null;
    target.ivInvite = null;
    target.tvMoney = null;
    target.rlayoutSign = null;
    target.rlayoutInvite = null;
    target.rlayoutWallet = null;
    target.rlayoutEarn = null;
    target.rlayoutHelp = null;
    target.newUserRecycler = null;
    target.viewFlipper = null;
    target.ivWallet = null;
    target.ivEarn = null;
    target.ivHelp = null;
    target.tvTitleDesc = null;
    target.llayoutNewUser = null;
    target.tvScratchNums = null;
    target.tvNewTask = null;
    target.newTaskLine = null;
    target.layoutNewTask = null;
    target.tvLimitActivity = null;
    target.limitActivityLine = null;
    target.layoutLimitActivity = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvGetPrize = null;
    target.layoutLimit = null;
    target.headerRecyclerview = null;

    // Each listener is removed as well as nulled, because every anonymous listener captures
    // target. A listener left on a view that outlives this binding would keep the fragment
    // reachable.
    viewRlayoutWithdraw.setOnClickListener(null);
    viewRlayoutWithdraw = null;
    viewRlayoutCustom.setOnClickListener(null);
    viewRlayoutCustom = null;
    viewRlayoutLucky.setOnClickListener(null);
    viewRlayoutLucky = null;
    viewIvInvite.setOnClickListener(null);
    viewIvInvite = null;
    viewTvTotalMoney.setOnClickListener(null);
    viewTvTotalMoney = null;
    viewRlayoutSign.setOnClickListener(null);
    viewRlayoutSign = null;
    viewRlayoutInvite.setOnClickListener(null);
    viewRlayoutInvite = null;
    viewRlayoutWallet.setOnClickListener(null);
    viewRlayoutWallet = null;
    viewRlayoutEarn.setOnClickListener(null);
    viewRlayoutEarn = null;
    viewRlayoutHelp.setOnClickListener(null);
    viewRlayoutHelp = null;
    viewLayoutNewTask.setOnClickListener(null);
    viewLayoutNewTask = null;
    viewLayoutLimitActivity.setOnClickListener(null);
    viewLayoutLimitActivity = null;
    viewTvGetPrize.setOnClickListener(null);
    viewTvGetPrize = null;
  }
}
