/*
 * Shows a two-column grid of goods that the user can redeem with an exchange-coin balance fetched
 * from the server, and sends redemption requests. onCreate binds the views and builds two reusable
 * dialogs: a task dialog that holds ads and has a three-second close countdown, and an
 * exchange-result dialog. It then starts a native express ad load and the goods request. Tapping
 * an item compares the stored balance with the item's price. Enough balance triggers
 * exchangeGoods, which reloads the goods after success or error so that balance and stock stay
 * current. Every network call is added to one CompositeSubscription, which onDestroy cancels.
 */
package com.renbefen.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.renbefen.android.R;
import com.renbefen.android.adapter.ExchangeAdapter;
import com.renbefen.android.bean.GoodsBean;
import com.renbefen.android.bean.TaskAdBean;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.renbefen.android.widget.CommonDialog;
import com.renbefen.android.widget.GridSpacingItemDecoration;
import com.renbefen.android.widget.TTAdManagerHolder;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ActivityInitializer;
import unnamed.AdConfig;
import unnamed.ApiService;
import unnamed.AppManager;
import unnamed.AppUtils;
import rx.schedulers.Schedulers;
import com.bumptech.glide.Glide;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import unnamed.UserManager;

/**
 * Implements View.OnClickListener for the exchange dialog's two buttons, and
 * NativeExpressADListener because loadNativeExpressAd passes this activity as the listener for
 * express ad callbacks.
 */
public class ExchangeActivity extends AppCompatActivity implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_account_money)
    TextView tvAccountMoney;
    @BindView(R.id.tv_account_desc)
    TextView tvAccountDesc;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Page opened in H5Activity when the task ad area is tapped. Taps do nothing while it is
     * empty, and only loadTaskAd assigns it.
     */
    private String jumpUrl = "";
    private CommonDialog exchangeDialog;
    private TTAdNative adNative;
    private NativeExpressAD nativeExpressAd;
    private NativeExpressADView nativeExpressAdView;

    /**
     * Root of the task dialog. bindFeedAdView also registers it as a creative view, so the whole
     * dialog reacts as part of a feed ad.
     */
    private View taskDialogView;
    /**
     * Restarted every time taskDialog is shown. The close label only dismisses the dialog after
     * this timer has finished.
     */
    private CountDownTimer countDownTimer;
    private TextView taskAdCloseText;
    private ImageView taskAdCloseIcon;
    private CommonDialog taskDialog;

    /**
     * The container inside the task dialog that receives either the express ad view or an inflated
     * feed ad layout, replacing whatever was there.
     */
    private FrameLayout adContainer;
    private LinearLayout layoutTaskAd;
    private TextView taskAdTitle;
    private ImageView taskAdImage;
    private TextView taskAdDesc;
    private TextView adTitleView;
    private ImageView adImageView;
    private ImageView adIconView;
    private TextView adDescView;
    private TextView adSourceView;
    private Button adButton;
    private FrameLayout adVideoContainer;

    /**
     * Shared by reference with ExchangeAdapter. loadGoods refills this same list in place and then
     * notifies the adapter, so replacing the list object would detach it from the grid.
     */
    private List<GoodsBean.ListBean> goodsList = new ArrayList<>();
    private ExchangeAdapter exchangeAdapter;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Balance string from the last successful loadGoods, parsed as a double when an item is
     * tapped. It is null before the first success.
     */
    private String balance;

    private TextView dialogTitle;
    private TextView dialogTips;
    private TextView dialogBackButton;
    private TextView dialogHomeButton;
    /**
     * Each feed load appends its ads here, so the random pick in loadFeedAd draws from everything
     * collected so far.
     */
    private List<TTFeedAd> feedAds = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        // Must come before initViews, which configures the bound recyclerview.
        ButterKnife.bind(this);

        AppManager.getInstance().addActivity(this);
        ActivityInitializer.init(this);

        // initViews has to run first, because loadGoods' success callback uses exchangeAdapter and
        // fills the list it wraps.
        initViews();
        loadGoods();
    }

    private void initViews() {
        TTAdManager ttAdManager = TTAdManagerHolder.get();

        TTAdManagerHolder.get().requestPermissionIfNecessary(this);

        // 穿山甲广告
        adNative = ttAdManager.createAdNative(getApplicationContext());

        // 优量汇广告
        loadNativeExpressAd();

        // Inflated once and reused for every message. It is neither cancelable nor closed by an
        // outside touch, so the countdown-gated close label is the only way out.
        taskDialogView = View.inflate(this, R.layout.dialog_task, null);
        taskAdCloseText = taskDialogView.findViewById(R.id.tv_ad_close);
        taskAdCloseIcon = taskDialogView.findViewById(R.id.iv_ad_close);
        taskDialog = new CommonDialog(this, taskDialogView);
        taskDialog.setCanceledOnTouchOutside(false);
        taskDialog.setCancelable(false);

        adContainer = taskDialogView.findViewById(R.id.ad_container);

        layoutTaskAd = taskDialogView.findViewById(R.id.layout_task_ad);
        layoutTaskAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(jumpUrl)) {

                    Intent intent = new Intent(ExchangeActivity.this, H5Activity.class);
                    intent.putExtra("url", jumpUrl);
                    startActivity(intent);
                }
            }
        });
        taskAdTitle = taskDialogView.findViewById(R.id.tv_ad_title);
        taskAdDesc = taskDialogView.findViewById(R.id.tv_ad_desc);
        taskAdCloseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label holds seconds while counting down and the close text only after
                // onFinish, so taps during the countdown are ignored.
                if ("关闭".equals(taskAdCloseText.getText())) {
                    taskDialog.dismiss();
                }
            }
        });
        // Ticks once a second for 3000 ms. Integer division shows whole seconds left, so 2400 ms
        // remaining displays "2".
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                taskAdCloseText.setText(String.valueOf(millisUntilFinished / 1000));
                taskAdCloseIcon.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                taskAdCloseText.setText("关闭");
                taskAdCloseIcon.setVisibility(View.GONE);
            }
        };

        // Result dialog whose back button only dismisses it and whose home button leaves the page;
        // both are routed to onClick.
        View exchangeView = View.inflate(this, R.layout.dialog_exchange, null);
        dialogTitle = exchangeView.findViewById(R.id.tv_title);
        dialogTips = exchangeView.findViewById(R.id.tv_tips);
        dialogBackButton = exchangeView.findViewById(R.id.tv_back);
        dialogBackButton.setOnClickListener(this);
        dialogHomeButton = exchangeView.findViewById(R.id.tv_home);
        dialogHomeButton.setOnClickListener(this);
        exchangeDialog = new CommonDialog(this, exchangeView);

        exchangeAdapter = new ExchangeAdapter(this, goodsList);
        // The span count of 2 here and in GridSpacingItemDecoration must match, or the dp_5 gaps
        // are computed for the wrong number of columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setFocusable(false);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_5);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(2, spacingInPixels, false));
        recyclerview.setAdapter(exchangeAdapter);
        exchangeAdapter.setListener(new ExchangeAdapter.OnExchangeListener() {
            @Override
            public void onExchange(int id, String price) {
                try {
                    // Balance and item price are strings compared as doubles. Until loadGoods
                    // succeeds, balance is null, so parseDouble throws and the catch shows the toast
                    // instead of exchanging.
                    if (Double.parseDouble(balance) < Double.parseDouble(price)) {

                        // The insufficient-coin case reuses the task dialog with new text rather
                        // than the exchange dialog.
                        taskAdTitle.setText("您的兑换币不足");
                        taskAdDesc.setText("请攒足兑换币再来兑换吧");

                        taskDialog.show();
                        countDownTimer.start();
                    } else {
                        exchangeGoods(id);
                    }
                } catch ( Exception e) {
                    Toast.makeText(ExchangeActivity.this, "兑换异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the shop list for the current uid. On success it replaces the list contents,
     * refreshes the grid, and sets both the displayed and the stored balance from the same price
     * field.
     */
    private void loadGoods() {
        subscriptions.add(ApiService.getShopList(UserManager.getUid(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<GoodsBean>() {
                    @Override
                    public void onSuccess(GoodsBean data) {
                        goodsList.clear();
                        goodsList.addAll(data.getList());
                        exchangeAdapter.notifyDataSetChanged();

                        tvAccountMoney.setText(data.getPrice());
                        balance = data.getPrice();
                    }
                }));
    }

    /**
     * Sends the redemption with the goods id as a string. The server decides the outcome, and both
     * callbacks end by reloading the goods.
     */
    private void exchangeGoods(int goodsId) {
        String id = goodsId + "";
        subscriptions.add(ApiService.exchangeShop(UserManager.getUid(this), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(ExchangeActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                        // Reloads so the spent balance and the changed stock are shown.
                        loadGoods();
                    }

                    @Override
                    public void onApiError(int errorCode, String msg, Object data) {
                        super.onApiError(errorCode, msg, data);
                        // Code 20063 shows the same insufficient-coin dialog as the local price
                        // check. Code 20064 shows the sold-out dialog. Any other code only gets
                        // the default handling from the super call.
                        if (errorCode == 20063) {
                            taskAdTitle.setText("您的兑换币不足");
                            taskAdDesc.setText("请攒足兑换币再来兑换吧");

                            taskDialog.show();
                            countDownTimer.start();
                        } else if (errorCode == 20064) {
                            dialogTitle.setText("对不起，此商品已被兑光");
                            dialogTips.setText("工作日每天10点会补充物品库存");
                            exchangeDialog.show();
                        }

                        // Reloads after any error, so the balance used by the next local price
                        // check comes fresh from the server.
                        loadGoods();
                    }
                }));
    }

    /**
     * Fetches the task dialog's ad and builds its jump link. The device id and uid are read before
     * the request so that the async callback appends the same values that went into the signature.
     */
    private void loadTaskAd() {

        String tkcode = AppUtils.getDeviceId();
        String userid = UserManager.getUid(this);
        // 跳转链接的签名参数
        String key = "YOUR_APP_ID" + tkcode + "2" + userid + "YOUR_APP_SECRET";
        // The signed text joins the app id, device id, the literal "2", the uid and the secret in
        // that order. Any change to the order or the values changes keycode.
        String keycode = AppUtils.sign(key);

        subscriptions.add(ApiService.getTaskAds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<TaskAdBean>() {
                    @Override
                    public void onSuccess(TaskAdBean data) {
                        if (data.getAds() != null) {
                            Glide.with(ExchangeActivity.this).load(data.getAds().getImgurl()).into(taskAdImage);

                            // Type 1 uses the jump URL unchanged. Other types append ptype=2
                            // (matching the "2" in the signed text), the device id, the app id,
                            // the uid as appsign, and keycode.
                            if (data.getType() == 1) {
                                jumpUrl = data.getAds().getJumpurl();
                            } else {
                                jumpUrl = data.getAds().getJumpurl() + "&ptype=2&deviceid=" + tkcode + "&appid=YOUR_APP_ID&appsign=" + userid + "&keycode=" + keycode;
                            }
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        // Unsubscribing stops pending requests from calling back into views of the destroyed
        // activity. The timer and express ad view are released for the same reason.
        subscriptions.unsubscribe();
        countDownTimer.cancel();
        if (nativeExpressAdView != null) {
            nativeExpressAdView.destroy();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // tv_home opens MainActivity with index 1 and closes this page. tv_back only dismisses the
        // exchange dialog and stays here.
        switch (v.getId()) {
            case R.id.tv_home:
                Intent intent = new Intent(ExchangeActivity.this, MainActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_back:
                exchangeDialog.dismiss();
                break;
        }
    }

    /**
     * Asks for one express ad, which arrives through this activity's NativeExpressADListener
     * callbacks. A NumberFormatException from creating or loading it is swallowed, so the page
     * simply goes without that ad.
     */
    private void loadNativeExpressAd() {
        String appId = AdConfig.GDT_APP_ID;
        String posId = AdConfig.GDT_NATIVE_EXPRESS_POS_ID;
        try {
            nativeExpressAd = new NativeExpressAD(this, buildAdSize(), appId, posId, this);
            nativeExpressAd.loadAD(1);
        } catch (NumberFormatException e) {

        }
    }

    private ADSize buildAdSize() {
        // Full parent width, with the height left to the ad content.
        return new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Requests up to three feed ads with 640x320 images. The listener renders at most one of them
     * into adContainer, choosing the layout by image mode.
     */
    private void loadFeedAd() {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.TT_FEED_CODE_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3)
                .build();

        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // With no new ads the method returns before any choice, so the container keeps its
                // current content.
                if (ads == null || ads.isEmpty()) {
                    return;
                }

                for (TTFeedAd ad : ads) {
                    ad.setActivityForDownloadApp(ExchangeActivity.this);
                    feedAds.add(ad);
                }

                Random random = new Random();
                // Picks index 0 to 2 and falls back to the first ad when the list is shorter. For
                // example, with 2 ads an index of 2 selects ad 0.
                int index = random.nextInt(3);
                TTFeedAd ad = null;
                if (feedAds != null && feedAds.size() > 0) {
                    if (index >= feedAds.size()) {
                        ad = feedAds.get(0);
                    } else {
                        ad = feedAds.get(index);
                    }
                }

                if (ad == null) {
                    return;
                }

                // 3: 大图, 5: 视频
                if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    View adView = LayoutInflater.from(ExchangeActivity.this).inflate(R.layout.listitem_ad_large_pic_dialog, adContainer, false);
                    adTitleView = adView.findViewById(R.id.tv_listitem_ad_title);
                    adImageView = adView.findViewById(R.id.iv_listitem_image);
                    adIconView = adView.findViewById(R.id.iv_listitem_icon);
                    adDescView = adView.findViewById(R.id.tv_listitem_ad_desc);
                    adSourceView = adView.findViewById(R.id.tv_listitem_ad_source);
                    adButton = adView.findViewById(R.id.btn_listitem_creative);

                    // Clears the container first so that only one ad layout is shown, whether it
                    // held an express ad or an earlier feed ad.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);

                    List<TTImage> imageList = ad.getImageList();
                    if (imageList != null && !imageList.isEmpty()) {
                        TTImage image = imageList.get(0);
                        // Only the first image is used, and only when the SDK marks it valid.
                        // Otherwise the image view keeps whatever it showed before.
                        if (image != null && image.isValid()) {
                            Glide.with(ExchangeActivity.this).load(image.getImageUrl()).into(adImageView);
                        }
                    }

                    // Falls back to the title when the description is empty, so the text line is
                    // never left blank for lack of a description.
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        adDescView.setText(ad.getDescription());
                    } else {
                        adDescView.setText(ad.getTitle());
                    }

                    bindFeedAdView(adContainer, adButton, ad);
                } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    View adView = LayoutInflater.from(ExchangeActivity.this).inflate(R.layout.listitem_ad_large_video_dialog, adContainer, false);
                    adTitleView = adView.findViewById(R.id.tv_listitem_ad_title);
                    adImageView = adView.findViewById(R.id.iv_listitem_image);
                    adIconView = adView.findViewById(R.id.iv_listitem_icon);
                    adDescView = adView.findViewById(R.id.tv_listitem_ad_desc);
                    adSourceView = adView.findViewById(R.id.tv_listitem_ad_source);
                    adButton = adView.findViewById(R.id.btn_listitem_creative);

                    adVideoContainer = adView.findViewById(R.id.iv_listitem_video);

                    adContainer.removeAllViews();
                    adContainer.addView(adView);

                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        adDescView.setText(ad.getDescription());
                    } else {
                        adDescView.setText(ad.getTitle());
                    }

                    View videoView = ad.getAdView();
                    // A View can have only one parent, and addView throws if it already has one,
                    // so a video view still attached elsewhere is skipped.
                    if (videoView != null && videoView.getParent() == null) {
                        adVideoContainer.removeAllViews();
                        adVideoContainer.addView(videoView);
                    }

                    bindFeedAdView(adContainer, adButton, ad);
                }
            }
        });
    }

    /**
     * Registers the whole ad container as the click area, with the button and the task dialog root
     * as creative views. It then fills the shared title, source and icon fields and adjusts the
     * button by interaction type. The ad*View fields must already point into the layout just
     * inflated by loadFeedAd.
     */
    private void bindFeedAdView(View view, Button button, TTFeedAd ad) {
        List<View> clickable = new ArrayList<>();
        clickable.add(view);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(button);
        creativeViews.add(taskDialogView);
        ad.registerViewForInteraction((ViewGroup) view, clickable, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }
        });

        adTitleView.setText(ad.getTitle());
        // Uses the generic "ad source" text when the SDK returns no source.
        adSourceView.setText(ad.getSource() == null ? "广告来源" : ad.getSource());

        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            Glide.with(this).load(icon.getImageUrl()).into(adIconView);
        }

        // 4: 下载, 5: 拨打电话, 2/3: 浏览器或落地页
        switch (ad.getInteractionType()) {
            // Download ads get the activity for the SDK's download flow and a listener that keeps
            // the button's label in step with download progress.
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                if (this instanceof Activity) {
                    ad.setActivityForDownloadApp(this);
                }
                button.setVisibility(View.GONE);
                bindDownloadListener(button, ad);
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                button.setVisibility(View.GONE);
                button.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
                button.setVisibility(View.GONE);
                button.setText("查看详情");
                break;
            default:
                button.setVisibility(View.GONE);
        }
    }

    /**
     * Relabels the button from the SDK's download callbacks: idle, in progress, paused, failed,
     * finished and installed each map to their own text.
     */
    private void bindDownloadListener(Button button, TTFeedAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {

            private boolean isActive() {
                return true;
            }

            @Override
            public void onIdle() {
                if (!isActive()) {
                    return;
                }
                button.setText("开始下载");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                if (totalBytes <= 0) {
                    button.setText("下载中 进度: 0");
                } else {
                    // Multiplies before dividing in long arithmetic to get a whole percentage. For
                    // example, 250 of 1000 bytes gives 25000 / 1000 = 25%. The branch above avoids
                    // dividing by zero when the total is unknown.
                    button.setText("下载中 进度: " + currBytes * 100 / totalBytes + "%");
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                if (totalBytes <= 0) {
                    button.setText("下载暂停 进度 0");
                } else {
                    // Same percentage calculation as for active downloads, with a paused label.
                    button.setText("下载暂停 进度: " + currBytes * 100 / totalBytes + "%");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                button.setText("重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                button.setText("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                button.setText("点击打开");
            }
        });
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Destroys the previously shown express ad before replacing it, so only one is held and
        // onDestroy only needs to release the current one.
        if (nativeExpressAdView != null) {
            nativeExpressAdView.destroy();
        }
        // The container is forced visible and emptied, so the new ad replaces any feed ad shown
        // there.
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }

        // loadAD(1) asked for a single ad, so the first view is the one shown. It is added to the
        // container before render is called.
        nativeExpressAdView = list.get(0);
        adContainer.addView(nativeExpressAdView);

        // 开始渲染
        nativeExpressAdView.render();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}
