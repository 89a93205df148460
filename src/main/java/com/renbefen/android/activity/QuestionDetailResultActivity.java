/*
 * Shows the reward earned after a round of questions. On creation it starts a four-second
 * countdown that keeps the back key blocked and the bottom button row hidden, requests the reward
 * amount from the server, and loads feed ads into the banner container. The reward request
 * encrypts a JSON map of the user id and the question identifier from the launching intent; the
 * reply is decrypted and its lottery_money value is written to the total-money text. Loaded feed
 * ads are collected in feedAds and one is chosen at random. That ad is inflated as a large-picture
 * or video layout, and bindFeedInteraction then fills the shared ad view fields that the inflation
 * step has just assigned. A separate express-ad path renders a template banner into the same
 * container and replaces whatever it held.
 */
package com.renbefen.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.renbefen.android.R;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.renbefen.android.widget.DislikeDialog;
import com.renbefen.android.widget.TTAdManagerHolder;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.ApiService;
import unnamed.CryptoUtil;
import unnamed.AppUtils;
import unnamed.ScreenUtils;
import unnamed.ActivityInitializer;
import unnamed.UserManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.bumptech.glide.Glide;

/**
 * 答题结果页面
 */
public class QuestionDetailResultActivity extends AppCompatActivity {

    /**
     * These views are assigned by ButterKnife.bind in onCreate through the generated binding
     * class, so they are null before that call and after unbind.
     */
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;
    @BindView(R.id.llayout_bottom)
    LinearLayout llayoutBottom;
    /**
     * Shows the seconds left while the countdown runs; onFinish hides it.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;


    private Context context;

    /**
     * Created and started in onCreate and cancelled in onDestroy, so its callbacks stop touching
     * views once the activity is destroyed.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set to true by the first progress callback of an express ad download and not reset
     * afterward.
     */
    private boolean downloadStarted = false;
    /**
     * Views of the most recently inflated feed-ad layout. loadFeedAd reassigns them on each
     * inflation and bindFeedInteraction reads them, so they must be set before that call.
     */
    private ImageView adIconView;
    private TextView adTitleText;
    private ImageView adImageView;
    private Button adCreativeButton;
    private TextView adDescText;
    /**
     * Starts empty, but onCreate overwrites it with the "wuuid" extra, which is null when the
     * launching intent lacks that extra; that value is then sent as-is in the reward request.
     */
    private String questionUuid = "";
    /**
     * Assigned only in the video branch of loadFeedAd.
     */
    private FrameLayout adVideoContainer;
    private TextView adSourceText;
    private ImageView adDislikeIcon;

    /**
     * Built from the application context in onCreate and shared by the express-ad and feed-ad
     * loaders.
     */
    private TTAdNative adLoader;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail_result);
        // Binding must happen before the countdown and the ad loaders run, since both write to the
        // bound views.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        context = this;
        ActivityInitializer.init(this);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);


        // The loader is created from the application context, while download handling gets the
        // activity separately through setActivityForDownloadApp.
        adLoader = ttAdManager.createAdNative(getApplicationContext());
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is missing, replacing the empty default.
            questionUuid = getIntent().getStringExtra("wuuid");
        }

        // The timer runs 4000 ms with a tick every 1000 ms. Integer division floors the remaining
        // time, so 2999 ms shows as "2秒限时领取中".
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(millisUntilFinished / 1000 + "秒限时领取中");
            }

            @Override
            public void onFinish() {
                // onKeyDown consumes back presses while the bottom row is GONE, so making it
                // visible here is what lets the back key close the screen again.
                llayoutBottom.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
            }
        };
        // All three steps are asynchronous, so the countdown, the reward request and the ad load
        // run side by side in no fixed order of completion.
        countDownTimer.start();
        loadResultMoney();
        loadFeedAd();

    }
    /**
     * Serialises {uid, wuuid} with Gson, encrypts the JSON with the shared key and a fresh iv from
     * AppUtils, and sends it on an io thread. The reply is observed on the main thread so the
     * TextView can be updated directly.
     */
    private void loadResultMoney() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserManager.getUid(this));
        params.put("wuuid", questionUuid);
        String json = new Gson().toJson(params);
        String iv = AppUtils.getIv();
        String param = "";
        try {
            // If encryption throws, the request is still sent with param at its initial value.
            param = CryptoUtil.encrypt(json, AdConfig.CRYPT_KEY, iv);
        } catch (Exception e) {
        }

        ApiService.getWithdrawResultVx(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    // The reply must be a JSON object holding "sign" and "param". A missing key, a
                    // failed decryption or bad inner JSON throws, and the catch below shows a
                    // failure toast instead.
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String sign = jsonObject.getString("sign");
                            String paramEncrypted = jsonObject.getString("param");
                            // The response's sign is passed where the request passed the
                            // iv, so both calls take the same argument layout.
                            String paramDecrypted = CryptoUtil.decrypt(paramEncrypted, AdConfig.CRYPT_KEY, sign);
                            JSONObject jsonObjectBean = new JSONObject(paramDecrypted);
                            // getString throws when lottery_money is absent; when present, the
                            // value is shown exactly as received, with no formatting.
                            String lotteryMoney = jsonObjectBean.getString("lottery_money");
                            tvTotalMoney.setText(lotteryMoney);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(QuestionDetailResultActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Wallet opens MainActivity with index 4 and closes this screen; "again" only closes it,
     * returning to the activity below it in the back stack.
     */
    @OnClick({R.id.tv_wallet, R.id.tv_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wallet:
                //跳转钱包
                Intent intent = new Intent(QuestionDetailResultActivity.this, MainActivity.class);
                intent.putExtra("index", 4);
                startActivity(intent);
                // Finishing here means pressing back from MainActivity does not come back to this
                // result page.
                finish();
                break;
            case R.id.tv_again:
                //自己再玩一局
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //倒计时结束前拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && llayoutBottom.getVisibility() == View.GONE) {
            // Returning true consumes the key so the activity is not closed; other keys, and back
            // once the row is visible, go to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer is always non-null here because onCreate creates it unconditionally.
        countDownTimer.cancel();
    }




    /**
     * 加载Banner广告
     */
    private void loadBannerAd(String bannerId) {
        // Clears any previous banner before the request, so a failed or empty load leaves the
        // container empty.
        mBannerContainer.removeAllViews();
        // The screen's pixel width is passed through ScreenUtils.px2dp as the accepted express
        // width, and a height of 0 is passed as the accepted height.
        float expressViewWidth = ScreenUtils.px2dp(this, ScreenUtils.getScreenWidth(QuestionDetailResultActivity.this));
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        adLoader.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns early and leaves the container cleared.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used. It is kept in a field so it stays referenced while it
                // renders.
                expressAd = ads.get(0);
                bindExpressAd(expressAd);
                // The time is recorded just before render(), so the render logs report the
                // milliseconds from the render request to success or failure.
                loadStartTime = System.currentTimeMillis();
                expressAd.render();
            }
        });
    }


    /**
     * Most recent express ad and the time its render was requested; both are written only by
     * loadBannerAd's success callback.
     */
    private TTNativeExpressAd expressAd;
    private long loadStartTime = 0;


    /**
     * 绑定广告
     *
     * @param ad
     */
    private void bindExpressAd(final TTNativeExpressAd ad) {
        // A rendered view replaces the container's contents only on render success; a render
        // failure is only logged.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - loadStartTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - loadStartTime));
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(view);
            }
        });
        //dislike设置
        setupDislike(ad, false);

        // A download listener is attached only for ads whose interaction type is an app download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadStarted) {
                    downloadStarted = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * When isExpress is true, a custom DislikeDialog is built from the ad's filter words, and
     * nothing is attached if the ad has none. When it is false, the SDK's default dislike callback
     * is used. In both cases, choosing a reason clears the banner container. The only call in this
     * class passes false.
     */
    private void setupDislike(final TTNativeExpressAd ad, boolean isExpress) {
        if (isExpress) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    mBannerContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Requests up to three feed ads with 640x320 images and renders one of them into the banner
     * container.
     */
    private void loadFeedAd() {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.FEED_AD_CODE_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3)
                .build();


        adLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }

                // Each ad gets this activity for download handling and is appended to feedAds,
                // which is never cleared here.
                for (TTFeedAd ad : ads) {
                    ad.setActivityForDownloadApp(QuestionDetailResultActivity.this);
                    feedAds.add(ad);
                }
                // nextInt(3) gives 0, 1 or 2. When fewer ads are held, an out-of-range index falls
                // back to the first one: with two ads, index 2 picks feedAds[0], while index 1
                // picks feedAds[1].
                Random generator = new Random();
                int index = generator.nextInt(3);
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

                // Only large-image and video ads are drawn; any other image mode leaves the
                // container as it was.
                if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    // The layout is inflated against the container for its layout params but not
                    // attached, then added by hand after the old contents are removed.
                    View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, mBannerContainer, false);
                    adTitleText = convertView.findViewById(R.id.tv_listitem_ad_title);
                    adImageView = convertView.findViewById(R.id.iv_listitem_image);
                    adIconView = convertView.findViewById(R.id.iv_listitem_icon);
                    adDescText = convertView.findViewById(R.id.tv_listitem_ad_desc);
                    adSourceText = convertView.findViewById(R.id.tv_listitem_ad_source);
                    adCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
                    adDislikeIcon = convertView.findViewById(R.id.iv_listitem_dislike);


                    mBannerContainer.removeAllViews();
                    mBannerContainer.addView(convertView);
                    //设置广告数据
                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        TTImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(context).load(image.getImageUrl()).into(adImageView);
                        }
                    }

                    // Falls back to the title when the description is empty or null.
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        adDescText.setText(ad.getDescription());
                    } else {
                        adDescText.setText(ad.getTitle());
                    }

                    //创意按钮
                    bindFeedInteraction(mBannerContainer, adCreativeButton, ad);
                } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_video, mBannerContainer, false);
                    adTitleText = convertView.findViewById(R.id.tv_listitem_ad_title);
                    adImageView = convertView.findViewById(R.id.iv_listitem_image);
                    adIconView = convertView.findViewById(R.id.iv_listitem_icon);
                    adDescText = convertView.findViewById(R.id.tv_listitem_ad_desc);
                    adSourceText = convertView.findViewById(R.id.tv_listitem_ad_source);
                    adCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
                    adDislikeIcon = convertView.findViewById(R.id.iv_listitem_dislike);
                    adVideoContainer = convertView.findViewById(R.id.iv_listitem_video);

                    mBannerContainer.removeAllViews();
                    mBannerContainer.addView(convertView);


                    //设置广告数据
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        adDescText.setText(ad.getDescription());
                    } else {
                        adDescText.setText(ad.getTitle());
                    }

                    View videoView = ad.getAdView();
                    // The SDK's video view is added only if it has no parent yet, because adding a
                    // view that already has a parent throws IllegalStateException.
                    if (videoView != null && videoView.getParent() == null) {
                        adVideoContainer.removeAllViews();
                        adVideoContainer.addView(videoView);
                    }

                    //创意按钮
                    bindFeedInteraction(mBannerContainer, adCreativeButton, ad);
                }
            }
        });
    }

    /**
     * dislike 设置
     *
     * @param dislike
     * @param feedAd
     */
    private void bindFeedDislike(View dislike, final TTFeedAd feedAd) {
        // Returns without wiring anything when the ad has no filter words. Otherwise, tapping the
        // dislike view opens the dialog, and choosing a reason removes the ad from feedAds.
        List<FilterWord> words = feedAd.getFilterWords();
        if (words == null || words.isEmpty()) {
            return;
        }

        final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
            @Override
            public void onItemClick(FilterWord filterWord) {
                //用户选择不喜欢原因后，移除广告
                feedAds.remove(feedAd);
            }
        });
        feedAd.getDislikeDialog(dislikeDialog);
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeDialog.show();
            }
        });
    }

    /**
     * 设置广告的创意按钮
     *
     * @param container    当前view
     * @param creativeView 可点击的view
     * @param ttNativeAd   广告对象
     */
    private void bindFeedInteraction(View container, Button creativeView, TTFeedAd ttNativeAd) {
        // The whole container is registered as the click area and the button as the creative area.
        // The cast requires container to be a ViewGroup; the callers pass mBannerContainer, a
        // FrameLayout.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(container);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(creativeView);
        ttNativeAd.registerViewForInteraction((ViewGroup) container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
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
        // Uses the title, source and icon views that loadFeedAd assigned just before this call.
        adTitleText.setText(ttNativeAd.getTitle());
        // A null source is replaced by the placeholder label "广告来源".
        adSourceText.setText(ttNativeAd.getSource() == null ? "广告来源" : ttNativeAd.getSource());

        TTImage icon = ttNativeAd.getIcon();
        if (icon != null && icon.isValid()) {
            Glide.with(this.context).load(icon.getImageUrl()).into(adIconView);
        }
        //可根据广告类型，为交互区域设置不同提示信息
        switch (ttNativeAd.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                creativeView.setVisibility(View.VISIBLE);
                creativeView.setText("点击安装");
                //绑定下载状态控制器
                if (context instanceof Activity) {
                    ttNativeAd.setActivityForDownloadApp((Activity) context);
                }
                bindDownloadButton(creativeView, ttNativeAd);
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                creativeView.setVisibility(View.VISIBLE);
                creativeView.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
                creativeView.setVisibility(View.VISIBLE);
                creativeView.setText("查看详情");
                break;
            default:
                creativeView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定下载状态控制器
     *
     * @param button
     * @param ad
     */
    private void bindDownloadButton(final Button button, TTFeedAd ad) {
        // Keeps the creative button's text in step with the SDK's download state, from idle
        // through progress, pause, failure, finished and installed.
        ad.setDownloadListener(new TTAppDownloadListener() {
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
                // A total of 0 or less is treated as unknown, which also avoids dividing by zero.
                if (totalBytes <= 0L) {
                    button.setText("下载中 进度: 0");
                } else {
                    // The long multiply happens before the divide so small fractions are not lost:
                    // 5,242,880 of 10,485,760 bytes gives 524,288,000 / 10,485,760 = 50, shown as
                    // "50%".
                    button.setText("下载中 进度: " + currBytes * 100 / totalBytes + "%");
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                if (totalBytes <= 0L) {
                    button.setText("下载暂停 进度 0");
                } else {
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
            public void onInstalled(String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                button.setText("点击打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                button.setText("点击安装");
            }

            // Returns true in every case, so each callback always updates the button.
            private boolean isActive() {
                return true;
            }
        });
    }

    /**
     * 信息流广告
     */
    private List<TTFeedAd> feedAds = new ArrayList<>();



}
