/*
 * Butter Knife view binding for the scratch-card result screen. The constructor looks up each
 * required view by id, stores it in the activity's fields, and wires three of them to the
 * activity's onViewClicked(View) through debounced click listeners. unbind reverses this by
 * clearing the activity fields and those three listeners. It may run only once, because a second
 * call throws. The one-argument constructor binds against the decor view of the activity window.
 */
package com.renbefen.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbefen.android.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class CardScratchResultActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private CardScratchResultActivity target;

  /**
   * The clickable views are kept here so that unbind can remove the listeners it attached.
   */
  private View layoutAgainView;
  private View tvWalletView;
  private View tvBackView;

  @UiThread
  public CardScratchResultActivity_ViewBinding(CardScratchResultActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardScratchResultActivity_ViewBinding(final CardScratchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout or the view has another type; the quoted text names
    // the field in that error.
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvBaseMoney = Utils.findRequiredViewAsType(source, R.id.tv_base_money, "field 'tvBaseMoney'", TextView.class);
    target.tvSaveMoney = Utils.findRequiredViewAsType(source, R.id.tv_save_money, "field 'tvSaveMoney'", TextView.class);
    // Each clickable view is found as a plain View first, so the same object gets the listener and
    // is kept for unbind, then it is cast for the field.
    view = Utils.findRequiredView(source, R.id.layout_again, "field 'layoutAgain' and method 'onViewClicked'");
    target.layoutAgain = Utils.castView(view, R.id.layout_again, "field 'layoutAgain'", RelativeLayout.class);
    layoutAgainView = view;
    // The debouncing listener ignores rapid repeated clicks; passing the view lets onViewClicked
    // tell the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'tvWallet' and method 'onViewClicked'");
    target.tvWallet = Utils.castView(view, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    tvWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llayoutBtn = Utils.findRequiredViewAsType(source, R.id.llayout_btn, "field 'llayoutBtn'", LinearLayout.class);
    target.ivTagTips = Utils.findRequiredViewAsType(source, R.id.iv_tag_tips, "field 'ivTagTips'", ImageView.class);
    target.ivAdGif = Utils.findRequiredViewAsType(source, R.id.iv_ad_gif, "field 'ivAdGif'", ImageView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mDownloadButton = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mDownloadButton'", Button.class);
    target.mCTAButton = Utils.findRequiredViewAsType(source, R.id.btn_cta, "field 'mCTAButton'", Button.class);
    target.mADInfoContainer = Utils.findRequiredViewAsType(source, R.id.ad_info_container, "field 'mADInfoContainer'", RelativeLayout.class);
    // These ad views must appear in the layout with exactly these types, otherwise binding fails
    // at this point.
    target.mMediaView = Utils.findRequiredViewAsType(source, R.id.gdt_media_view, "field 'mMediaView'", MediaView.class);
    target.mImagePoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'mImagePoster'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'mContainer'", NativeAdContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardScratchResultActivity target = this.target;
    // A second unbind fails here instead of clearing fields of an activity that is no longer
    // bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so that the guard above catches any later call.
    this.target = null;

    // Drops the activity's view references so the views can be freed together with the layout.
    target.tvTotalMoney = null;
    target.tvBaseMoney = null;
    target.tvSaveMoney = null;
    target.layoutAgain = null;
    target.tvWallet = null;
    target.tvCountDown = null;
    target.layoutHeader = null;
    target.mBannerContainer = null;
    target.tvBack = null;
    target.llayoutBtn = null;
    target.ivTagTips = null;
    target.ivAdGif = null;
    target.mRoot = null;
    target.mDownloadButton = null;
    target.mCTAButton = null;
    target.mADInfoContainer = null;
    target.mMediaView = null;
    target.mImagePoster = null;
    target.mContainer = null;

    // Removing the listeners stops the views from keeping the activity alive through the click
    // callbacks.
    layoutAgainView.setOnClickListener(null);
    layoutAgainView = null;
    tvWalletView.setOnClickListener(null);
    tvWalletView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
