/*
 * Looks up three views of a SettingActivity, stores them in its fields and sends their clicks to
 * its onViewClicked, while unbind undoes all of it. The lookup happens once, in the constructor,
 * so the activity's layout must already be set. unbind may run only once.
 */
package com.renbefen.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbefen.android.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These are kept apart from the activity's fields so unbind can still reach each view to remove
   * its listener after those fields are cleared.
   */
  private View rlayoutUserAgreementView;
  private View rlayoutAboutUsView;
  private View btnLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The search starts at the window's decor view, so a view anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id is under source, and castView throws if the
    // view is not of the declared type; the quoted strings only go into those error messages.
    view = Utils.findRequiredView(source, R.id.rlayout_user_agreement, "field 'rlayoutUserAgreement' and method 'onViewClicked'");
    target.rlayoutUserAgreement = Utils.castView(view, R.id.rlayout_user_agreement, "field 'rlayoutUserAgreement'", RelativeLayout.class);
    rlayoutUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners pass the clicked view, so onViewClicked has to tell them apart by v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_about_us, "field 'rlayoutAboutUs' and method 'onViewClicked'");
    target.rlayoutAboutUs = Utils.castView(view, R.id.rlayout_about_us, "field 'rlayoutAboutUs'", RelativeLayout.class);
    rlayoutAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayoutUserAgreement = null;
    target.rlayoutAboutUs = null;
    target.btnLogout = null;

    // The listeners hold target, so removing them keeps the views from still referencing the
    // activity.
    rlayoutUserAgreementView.setOnClickListener(null);
    rlayoutUserAgreementView = null;
    rlayoutAboutUsView.setOnClickListener(null);
    rlayoutAboutUsView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
