/*
 * Runs one scratch-card round. An encrypted request returns this card's result, which fills a
 * two-column grid of game strings under a ScratchCardView. When the view reports completion, the
 * winning cells pulse (or the title pulses when none win) and a result dialog opens. The dialog
 * holds one ad, either a TT feed ad or a GDT native ad, chosen by comparing the cached
 * load_info_num counter with adNum.getChuan(). Its video button plays a TT or GDT reward video,
 * chosen the same way from the cached ad_num counter, and closing that video opens a fresh room
 * for the same card with is_ad set to 1. The dialog layout, the counters and the result fields are
 * shared between the request callbacks, the ad callbacks and the dialog buttons.
 */
package com.renbefen.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.renbefen.android.R;
import com.renbefen.android.adapter.PrizeRecordAdapter;
import com.renbefen.android.adapter.ScratchResultAdapter;
import com.renbefen.android.bean.AdNum;
import com.renbefen.android.bean.CardRoomResult;
import com.renbefen.android.bean.PrizeRecordBean;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.renbefen.android.widget.AutoScrollLayoutManager;
import com.renbefen.android.widget.AutoScrollRecyclerView;
import com.renbefen.android.widget.CommonDialog;
import com.renbefen.android.widget.GridSpacingItemDecoration;
import com.renbefen.android.widget.HorizontalItemDecoration;
import com.renbefen.android.widget.ScratchCardView;
import com.renbefen.android.widget.TTAdManagerHolder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import unnamed.AppManager;
import unnamed.AdConfig;
import unnamed.ApiService;
import unnamed.CryptoUtil;
import unnamed.AppUtils;
import unnamed.AvatarLoader;
import unnamed.JsonUtil;
import unnamed.CacheUtil;
import unnamed.ActivityInitializer;
import unnamed.TipPopup;
import unnamed.UserManager;
import unnamed.Analytics;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.bumptech.glide.Glide;

/**
 * Implements both GDT listener interfaces itself, so the native-ad callbacks (onADLoaded, onNoAD)
 * and the reward-video callbacks (onADLoad through onError) below all run on this activity
 * instance.
 */
public class CardScratchRoomActivity extends AppCompatActivity implements NativeADUnifiedListener, RewardVideoADListener {

    private static final String TAG = "CardScratchRoomActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_header_bg)
    ImageView ivHeaderBg;
    @BindView(R.id.tv_most_prize)
    TextView tvMostPrize;
    @BindView(R.id.recyclerview)
    AutoScrollRecyclerView recyclerview;
    @BindView(R.id.rlayout_header)
    RelativeLayout rlayoutHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.result_recyclerview)
    RecyclerView resultRecyclerview;
    @BindView(R.id.scratch_result_for)
    ScratchCardView scratchResultFor;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Cached thresholds read under the key ggl_ad_num; getChuan() is the limit for both the
     * feed-ad counter and the reward-video counter. When nothing is cached this stays null, and
     * both choices fall to the GDT side.
     */
    private AdNum adNum;
    /**
     * Count of TT feed-ad loads since a GDT native ad was last bound, read from the cache at
     * creation. onFeedAdLoad stores it plus one, and bindNativeAd resets the stored value to 0.
     */
    private int loadInfoNum = 0;
    private Context hostContext;
    /**
     * Built with the no-argument Handler constructor while the activity is created on the main
     * thread, so messages posted from onADLoaded are handled on the UI thread.
     */
    private UiHandler messageHandler = new UiHandler();
    private NativeUnifiedAD nativeUnifiedAd;
    private NativeUnifiedADData nativeAdData;
    private NativeAdContainer adContainer;
    private MediaView mediaView;
    private ImageView posterImage;
    private RelativeLayout adInfoContainer;
    private Button downloadButton;
    private Button ctaButton;

    /**
     * Message codes for messageHandler. MSG_NATIVE_LOADED carries the loaded NativeUnifiedADData
     * in obj, and MSG_VIDEO_SHOW swaps the poster for the media view.
     */
    private static final int MSG_NATIVE_LOADED = 0;
    private static final int MSG_VIDEO_SHOW = 1;
    AQuery aQuery;

    private LinearLayout rootLayout;
    private FrameLayout ttContainer;
    private ImageView adIcon;
    private ImageView adImage;
    private TextView adTitle;
    private TextView adDesc;
    private Button adCreativeButton;
    private TTAdNative mTTAdNative;
    private FrameLayout adVideoContainer;

    /**
     * GDT reward video, created and loaded in onCreate. onADLoad sets rewardAdReady, which gates
     * showRewardVideo; onVideoCached sets videoCached.
     */
    private RewardVideoAD gdtRewardVideoAd;
    private boolean rewardAdReady;
    private boolean videoCached;

    /**
     * TT reward video set by loadRewardVideo's onRewardVideoAdLoad. It stays null until that
     * callback arrives and is cleared after one show, so the TT branch of the video button acts
     * only while it holds an ad.
     */
    private TTRewardVideoAd ttRewardVideoAd;
    private boolean downloadActive = false;
    private ImageView adDislikeIcon;
    private TextView dialogMoneyText;
    private TextView closeText;
    private TextView adVideoButton;
    private CommonDialog resultDialog;
    private ImageView tagTipsImage;

    /**
     * Three-second timer started together with the result dialog. While it runs, the close label
     * shows the seconds left and the video button is hidden.
     */
    private CountDownTimer closeCountDownTimer;
    private List<TTFeedAd> feedAds = new ArrayList<>();
    private PrizeRecordAdapter prizeAdapter;
    private ScratchResultAdapter resultAdapter;

    /**
     * 1 when this room was opened after a reward video (the is_ad extra), otherwise 0. It is sent
     * to the server in loadCardResult and picks the dialog button label in the timer's onFinish.
     */
    private int isAd = 0;
    /**
     * Value of the cached ad_num counter, read when the video button is tapped; the TT video's
     * onAdClose stores it plus one.
     */
    private int adWatchCount;

    private String mostPrize = "";
    /**
     * cardId starts as the card_id extra and is replaced by the id in the server reply. duuid is
     * set only from that reply, and is then sent by reportScratch and passed to the result screen.
     */
    private String cardId = "";
    private String code = "";
    private String duuid = "";
    private String unit = "";
    private String bgImg = "";
    private String bgColor = "";

    private boolean readyFlag = true;
    /**
     * is_unlock extra, defaulting to true; it is only passed on to the result screen. Rooms opened
     * after a reward video set it to false.
     */
    private boolean unlocked = true;

    private String extraText = "";
    private String income = "";
    private String extraValue = "";

    CommonDialog loadingDialog;

    /**
     * Backing list of prizeAdapter; loadPrizeRecords clears and refills this same list rather than
     * assigning a new one.
     */
    private List<PrizeRecordBean.ListBean> prizeRecords = new ArrayList<>();
    /**
     * Backing list of resultAdapter: the comma-split game strings, one grid cell each.
     */
    private List<String> resultItems = new ArrayList<>();
    /**
     * Positions in resultItems whose text occurs in base, filled in loadCardResult.
     * animatedIndexes collects each position as its pulse ends, and the dialog opens when both
     * lists have the same size.
     */
    private List<Integer> winningIndexes = new ArrayList<>();
    private List<Integer> animatedIndexes = new ArrayList<>();
    /**
     * Set when the scratch view reports completion; until then the back key and the back arrow
     * only show a toast.
     */
    private boolean scratchComplete;
    /**
     * Layout holding the result dialog and both ad layouts, inflated once in initViews. Each
     * showResultDialog call wraps this same view in a new CommonDialog.
     */
    private View dialogView;
    private int pendingCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_scratch_room);
        ButterKnife.bind(this);
        ActivityInitializer.init(this);

        PushAgent.getInstance(this).onAppStart();
        hostContext = this;
        AppManager.getInstance().addActivity(this);

        // Both values come from the local cache; load_info_num defaults to 0 when absent.
        adNum = (AdNum) CacheUtil.getObject(this, "ggl_ad_num");
        loadInfoNum = (Integer) CacheUtil.get(this, "load_info_num", 0);

        if (getIntent() != null) {
            isAd = getIntent().getIntExtra("is_ad", 0);
            mostPrize = getIntent().getStringExtra("most_prize");
            cardId = getIntent().getStringExtra("card_id");
            code = getIntent().getStringExtra("code");
            unit = getIntent().getStringExtra("unit");
            bgImg = getIntent().getStringExtra("bg_img");
            bgColor = getIntent().getStringExtra("bg_color");
            tvMostPrize.setText("奖" + mostPrize + unit);
            unlocked = getIntent().getBooleanExtra("is_unlock", true);

            if (!TextUtils.isEmpty(bgImg)) {
                AvatarLoader.load(this, ivHeaderBg, bgImg, R.drawable.header_card_scratch_bg1);
            }
            if (!TextUtils.isEmpty(bgColor)) {
                // bg_color must be a string Color.parseColor accepts, such as #RRGGBB; any other
                // non-empty value throws here and stops onCreate.
                scrollView.setBackgroundColor(Color.parseColor(bgColor));
            }
        }

        // The TT native loader has to exist before loadRewardVideo and loadFeedAd, which both call
        // it.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());

        // Preloaded at creation so a TT video is ready when the dialog button is tapped.
        loadRewardVideo(AdConfig.TT_REWARD_VIDEO_CODE_ID, TTAdConstant.VERTICAL);

        prizeAdapter = new PrizeRecordAdapter(this, prizeRecords);
        recyclerview.setLayoutManager(new AutoScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview.addItemDecoration(new HorizontalItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_15)));
        recyclerview.setAdapter(prizeAdapter);
        recyclerview.smoothScrollToPosition(prizeAdapter.getItemCount());

        // initViews must come first. The callbacks of loadAllData and both ad loaders write into
        // the dialog views it looks up, and it shows the loading dialog that loadCardResult
        // dismisses.
        initViews();
        loadAllData();
        // The GDT reward video is also loaded up front; it can be shown only after onADLoad sets
        // rewardAdReady.
        gdtRewardVideoAd = new RewardVideoAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_REWARD_POS_ID", this);
        rewardAdReady = false;
        videoCached = false;
        gdtRewardVideoAd.loadAD();

        // Ad choice for the dialog, assuming each feed load succeeds. With getChuan() of 2, cached
        // counts 0 and 1 load a TT feed ad and hide the GDT root layout. Count 2 loads the GDT
        // native ad, whose binding resets the counter to 0, so two TT rooms are followed by one
        // GDT room.
        if (adNum != null && loadInfoNum < adNum.getChuan()) {
            rootLayout.setVisibility(View.GONE);
            loadFeedAd();
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            loadNativeAd();
        }

        // onTick keeps the video button hidden, and only onFinish writes 关闭, the text the close
        // click handler waits for. Integer division turns 2600 ms left into 2.
        closeCountDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                closeText.setText(millisUntilFinished / 1000 + "");
                adVideoButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFinish() {
                closeText.setText("关闭");
                adVideoButton.setVisibility(View.VISIBLE);

                // Rooms opened after a video get a continue label, whose tap goes to the result
                // screen; other rooms offer another video.
                if (isAd == 1) {
                    tagTipsImage.setVisibility(View.INVISIBLE);
                    adVideoButton.setText("继续刮奖");
                } else {
                    tagTipsImage.setVisibility(View.VISIBLE);
                    adVideoButton.setText("看视频再刮一次");
                }
            }
        };
    }

    /**
     * Looks up the dialog's children once, wires both dialog buttons, prepares the Lottie
     * animation, shows the blocking loading dialog, and sets up the result grid and the
     * scratch-complete handler.
     */
    private void initViews() {
        dialogView = View.inflate(this, R.layout.dialog_common, null);
        tagTipsImage = dialogView.findViewById(R.id.iv_tag_tips);
        dialogMoneyText = dialogView.findViewById(R.id.tv_dialog_money);
        closeText = dialogView.findViewById(R.id.tv_close);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close label acts only after the countdown has written 关闭; taps while it
                // shows a number are ignored. Closing opens the result screen and ends this room.
                if ("关闭".equals(closeText.getText())) {
                    if (resultDialog.isShowing()) {
                        resultDialog.dismiss();
                        showResult();
                        finish();
                    }
                }
            }
        });
        adVideoButton = dialogView.findViewById(R.id.tv_ad_video);
        adVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reward-video choice. With getChuan() of 2, ad_num 0 and 1 play the TT video (its
                // onAdClose stores 1, then 2), and ad_num 2 plays the GDT video and resets the
                // counter to 0. A null adNum always takes the GDT branch.
                if ("看视频再刮一次".equals(adVideoButton.getText())) {
                    adWatchCount = (Integer) CacheUtil.get(CardScratchRoomActivity.this, "ad_num", 0);

                    if (adNum == null || adWatchCount >= adNum.getChuan()) {
                        showRewardVideo();
                        // The counter is reset even when showRewardVideo shows nothing because the
                        // GDT ad has not loaded, was shown or is near expiry.
                        CacheUtil.put(CardScratchRoomActivity.this, "ad_num", 0);
                    } else {
                        // The TT branch acts only when a TT video has loaded; otherwise the tap
                        // does nothing and the dialog stays open.
                        if (ttRewardVideoAd != null) {
                            ttRewardVideoAd.showRewardVideoAd(CardScratchRoomActivity.this);
                            // The tip is posted to a main-thread handler and appears one second
                            // after the video is requested.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TipPopup tip = TipPopup.makeText(CardScratchRoomActivity.this, "看完视频提升中大奖几率", Toast.LENGTH_LONG);
                                    tip.setGravity(Gravity.TOP, 0, 200);
                                    tip.show();
                                }
                            }, 1000);
                            // Cleared so the same TT ad cannot be shown twice. This room then
                            // finishes, and the video's onAdClose opens the next room.
                            ttRewardVideoAd = null;
                            finish();
                        }
                    }
                } else {
                    // Any label other than the video one (the continue text in is_ad rooms) goes
                    // straight to the result screen.
                    resultDialog.dismiss();
                    showResult();
                    finish();
                }
            }
        });
        mediaView = dialogView.findViewById(R.id.gdt_media_view);
        posterImage = dialogView.findViewById(R.id.img_poster);
        adInfoContainer = dialogView.findViewById(R.id.ad_info_container);
        downloadButton = dialogView.findViewById(R.id.btn_download);
        ctaButton = dialogView.findViewById(R.id.btn_cta);
        adContainer = dialogView.findViewById(R.id.native_ad_container);
        rootLayout = dialogView.findViewById(R.id.root);
        // AQuery is rooted at the GDT root layout, so bindNativeAdContent's id lookups search
        // inside it.
        aQuery = new AQuery(rootLayout);
        ttContainer = dialogView.findViewById(R.id.tt_container);

        LottieAnimationView lottieAnimationView = dialogView.findViewById(R.id.animationView);
        lottieAnimationView.setImageAssetsFolder("adanim/");
        lottieAnimationView.setAnimation("data.json");

        // The loading dialog cannot be cancelled by touch or the back key; only loadCardResult's
        // success or error callback dismisses it.
        View loadView = View.inflate(this, R.layout.dialog_loading, null);
        loadingDialog = new CommonDialog(this, loadView);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Two-column grid with 15dp spacing, filled by loadCardResult.
        resultRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        resultRecyclerview.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_15), true));
        resultAdapter = new ScratchResultAdapter(this, resultItems);
        resultRecyclerview.setAdapter(resultAdapter);

        scratchResultFor.setUpLayer(R.drawable.result_fg);
        scratchResultFor.setOnCompleteListener(new ScratchCardView.OnCompleteListener() {
            @Override
            public void onComplete() {
                // Set first, so back navigation is allowed even while the pulse animations run.
                scratchComplete = true;

                // Each winning cell scales to 2x and back, and the dialog opens when the last
                // pulse ends. With winners at 0 and 2, the second finished pulse brings
                // animatedIndexes to size 2 and calls showResultDialog. With no winners, the title
                // pulses to 1.5x and back instead.
                if (winningIndexes != null && winningIndexes.size() > 0) {
                    for (final Integer winningIndex : winningIndexes) {
                        // winningIndex is a position in the comma-separated game list, so the
                        // cell is looked up by adapter position.
                        final TextView contentView = resultRecyclerview.getLayoutManager().findViewByPosition(winningIndex).findViewById(R.id.tv_content);
                        contentView.animate()
                                .scaleX(2)
                                .scaleY(2)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        contentView.animate()
                                                .scaleX(1)
                                                .scaleY(1)
                                                .setListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                        animatedIndexes.add(winningIndex);

                                                        if (animatedIndexes.size() == winningIndexes.size()) {
                                                            showResultDialog();
                                                        }
                                                    }
                                                });
                                    }
                                });
                    }
                } else {
                    tvTitle.animate()
                            .scaleX(1.5f)
                            .scaleY(1.5f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    tvTitle.animate()
                                            .scaleX(1)
                                            .scaleY(1)
                                            .setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    showResultDialog();
                                                }
                                            });
                                }
                            });
                }

                //统计
                MobclickAgent.onEvent(CardScratchRoomActivity.this, "guaka", AppUtils.getEventLabel());
                Analytics.onEvent("event_3");
            }
        });
    }

    /**
     * Both requests start together; only the card result holds the loading dialog.
     */
    private void loadAllData() {
        loadCardResult();
        loadPrizeRecords();
    }

    /**
     * Sends uid and the duuid from loadCardResult to getRatioResultVx, encrypted the same way as
     * the card request. It runs each time the result dialog opens.
     */
    private void reportScratch() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getUid(this));
        map.put("duuid", duuid);
        String json = new Gson().toJson(map);
        // If encryption throws, param stays empty and the request is still sent.
        String param = "";
        try {
            param = CryptoUtil.encrypt(json, AdConfig.ENCRYPT_KEY, AppUtils.getIv());
        } catch (Exception e) {

        }

        ApiService.getRatioResultVx(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int guaNum = jsonObject.getInt("gua_num");
                } catch (Exception e) {

                }
            }
        });
    }

    private void loadPrizeRecords() {
        // cardId is read here, before loadCardResult's reply can replace it, so this request uses
        // the card_id extra.
        ApiService.getPrizeRecords(cardId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<PrizeRecordBean>() {
            @Override
            public void onSuccess(PrizeRecordBean data) {
                // A non-empty list replaces prizeRecords; an empty or missing list is passed to
                // the adapter as null records.
                if (data.getList() != null && data.getList().size() > 0) {
                    prizeRecords.clear();
                    prizeRecords.addAll(data.getList());
                    prizeAdapter.notifyDataSetChanged();
                } else {
                    prizeAdapter.setRecords(null);
                    prizeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches this round's result. The reply is JSON whose sign field is the iv and whose param
     * field is the ciphertext. The decrypted content becomes a CardRoomResult that sets cardId,
     * duuid and income, and, when base is non-empty, also the title, winningIndexes and the grid.
     */
    private void loadCardResult() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getUid(CardScratchRoomActivity.this));
        map.put("card_id", cardId);
        map.put("is_ad", isAd + "");
        // The request body is the JSON of uid, card_id and is_ad, encrypted with a newly created
        // request iv. If encryption throws, the request still goes out with an empty param.
        String json = new Gson().toJson(map);
        String iv = AppUtils.getIv();
        String param = "";
        try {
            param = CryptoUtil.encrypt(json, AdConfig.ENCRYPT_KEY, iv);
        } catch (Exception e) {

        }

        ApiService.getRatioInfoVx(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                // Dismissed before parsing, so a reply that fails to decrypt or parse still
                // unblocks the screen and leaves the grid empty.
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String sign = jsonObject.getString("sign");
                    String content = CryptoUtil.decrypt(jsonObject.getString("param"), AdConfig.ENCRYPT_KEY, sign);
                    CardRoomResult cardRoomResult = JsonUtil.fromJson(content, CardRoomResult.class);

                    // These replace the intent values, so showResult and the rooms opened after a
                    // video carry the server's card id.
                    cardId = cardRoomResult.getCard_id();
                    duuid = cardRoomResult.getDuuid();
                    income = cardRoomResult.getIncome();

                    // The dialog shows income exactly as sent; showResult appends unit to it.
                    dialogMoneyText.setText(income);

                    if (!TextUtils.isEmpty(cardRoomResult.getBase())) {
                        tvTitle.setText("“" + cardRoomResult.getBase() + "”");
                        // Winning rule: a non-empty cell wins when its text occurs as a substring of base.
                        // For example, base "AB" with game "A,C,AB" marks indexes 0 and 2. This
                        // only runs when base is non-empty. Otherwise the grid and winningIndexes
                        // stay empty, and scratching leads to the title pulse instead. A missing
                        // game value throws, and the catch below absorbs it.
                        String[] games = cardRoomResult.getGame().split(",");
                        for (int i = 0; i < games.length; i++) {
                            if (!games[i].isEmpty() && cardRoomResult.getBase().contains(games[i])) {
                                winningIndexes.add(i);
                            }
                        }
                        // setResult receives base before the list changes, then one full refresh
                        // rebinds the grid.
                        resultAdapter.setResult(cardRoomResult.getBase());
                        resultItems.clear();
                        resultItems.addAll(Arrays.asList(games));
                        resultAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                Toast.makeText(CardScratchRoomActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Asks for three TT feed ads at 640x320 and shows one in ttContainer inside the dialog. Only
     * large-image and video modes are rendered; any other mode leaves the container as it was.
     */
    private void loadFeedAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.TT_FEED_CODE_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Counted before the empty check, so an empty reply also advances the counter;
                // onError does not.
                CacheUtil.put(CardScratchRoomActivity.this, "load_info_num", loadInfoNum + 1);

                if (ads == null || ads.isEmpty()) {
                    return;
                }

                // feedAds keeps every ad loaded so far, and each one gets this activity for app
                // downloads.
                for (TTFeedAd ad : ads) {
                    ad.setActivityForDownloadApp(CardScratchRoomActivity.this);
                    feedAds.add(ad);
                }

                // Draws index 0, 1 or 2, and an index past the end falls back to 0. With two ads
                // loaded, a draw of 2 shows the first ad.
                int position = new Random().nextInt(3);

                TTFeedAd ad = null;
                if (feedAds != null && feedAds.size() > 0) {
                    if (position >= feedAds.size()) {
                        ad = feedAds.get(0);
                    } else {
                        ad = feedAds.get(position);
                    }
                }

                if (ad == null) {
                    return;
                }

                // Large image: the first valid image fills the picture, and the description falls
                // back to the title when it is empty.
                if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    final View bannerView = LayoutInflater.from(hostContext).inflate(R.layout.listitem_ad_large_pic, ttContainer, false);
                    adTitle = bannerView.findViewById(R.id.tv_listitem_ad_title);
                    adImage = bannerView.findViewById(R.id.iv_listitem_image);
                    adIcon = bannerView.findViewById(R.id.iv_listitem_icon);
                    adDesc = bannerView.findViewById(R.id.tv_listitem_ad_desc);
                    adCreativeButton = bannerView.findViewById(R.id.btn_listitem_creative);
                    adDislikeIcon = bannerView.findViewById(R.id.iv_listitem_dislike);

                    ttContainer.removeAllViews();
                    ttContainer.addView(bannerView);

                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        TTImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(hostContext).load(image.getImageUrl()).into(adImage);
                        }
                    }
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        adDesc.setText(ad.getDescription());
                    } else {
                        adDesc.setText(ad.getTitle());
                    }
                    bindFeedAd(ttContainer, adCreativeButton, ad);
                } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    final View bannerView = LayoutInflater.from(hostContext).inflate(R.layout.listitem_ad_large_video, ttContainer, false);
                    adTitle = bannerView.findViewById(R.id.tv_listitem_ad_title);
                    adImage = bannerView.findViewById(R.id.iv_listitem_image);
                    adIcon = bannerView.findViewById(R.id.iv_listitem_icon);
                    adDesc = bannerView.findViewById(R.id.tv_listitem_ad_desc);
                    adCreativeButton = bannerView.findViewById(R.id.btn_listitem_creative);
                    adVideoContainer = bannerView.findViewById(R.id.iv_listitem_video);

                    ttContainer.removeAllViews();
                    ttContainer.addView(bannerView);

                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        adDesc.setText(ad.getDescription());
                    } else {
                        adDesc.setText(ad.getTitle());
                    }

                    View videoView = ad.getAdView();

                    if ((videoView != null) && (videoView.getParent() == null)) {
                        adVideoContainer.removeAllViews();
                        adVideoContainer.addView(videoView);
                    }

                    bindFeedAd(ttContainer, adCreativeButton, ad);
                }
            }
        });
    }

    /**
     * Registers the whole container as the creative area and the button as the click view, then
     * fills title and icon and sets the button label by interaction type. It is called with
     * ttContainer as bannerView, which must be a ViewGroup for the cast.
     */
    private void bindFeedAd(View bannerView, Button adCreativeButton, TTFeedAd ad) {
        List<View> adCreativeViews = new ArrayList<>();
        adCreativeViews.add(bannerView);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adCreativeButton);
        ad.registerViewForInteraction((ViewGroup) bannerView, adCreativeViews, clickViews, new TTNativeAd.AdInteractionListener() {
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

        // adTitle and adIcon are the fields loadFeedAd assigned from the layout it just inflated,
        // so this must run after those lookups.
        adTitle.setText(ad.getTitle());
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            Glide.with(hostContext).load(icon.getImageUrl()).into(adIcon);
        }

        // Only download ads get download-progress labels. Types that are not listed hide the button.
        switch (ad.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                if (hostContext instanceof Activity) {
                    ad.setActivityForDownloadApp((Activity) hostContext);
                }
                adCreativeButton.setVisibility(View.VISIBLE);
                adCreativeButton.setText("查看");
                bindDownloadStatus(adCreativeButton, ad);
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                adCreativeButton.setVisibility(View.VISIBLE);
                adCreativeButton.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
                adCreativeButton.setVisibility(View.VISIBLE);
                adCreativeButton.setText("查看");
                break;
            default:
                adCreativeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the feed button label in step with the app download. Progress is
     * currBytes*100/totalBytes in long arithmetic, so 250 of 1000 bytes shows 25%, and a total of
     * 0 or less shows 0.
     */
    private void bindDownloadStatus(Button adCreativeButton, TTFeedAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isActive()) return;
                adCreativeButton.setText("开始下载");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) return;
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("下载中 进度: 0");
                } else {
                    adCreativeButton.setText("下载中 进度: " + currBytes * 100 / totalBytes + "%");
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) return;
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("下载暂停 进度 0");
                } else {
                    adCreativeButton.setText("下载暂停 进度: " + currBytes * 100 / totalBytes + "%");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) return;
                adCreativeButton.setText("重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isActive()) return;
                adCreativeButton.setText("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isActive()) return;
                adCreativeButton.setText("点击打开");
            }

            // Returns true, so every download callback updates the label.
            private boolean isActive() {
                return true;
            }
        });
    }

    /**
     * Loads a TT reward video for the current user and stores it in ttRewardVideoAd with both
     * listeners attached. A load error leaves the field unchanged.
     */
    private void loadRewardVideo(String codeId, int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("")
                .setRewardAmount(0)
                .setUserID(UserManager.getUid(CardScratchRoomActivity.this))
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ttRewardVideoAd = ad;
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    // Counts the watched video and opens a fresh room for the same card as a video
                    // room, with is_ad 1 and is_unlock false. The room that started the video
                    // finished right after showing it.
                    @Override
                    public void onAdClose() {
                        CacheUtil.put(CardScratchRoomActivity.this, "ad_num", adWatchCount + 1);

                        Intent intent = new Intent(CardScratchRoomActivity.this, CardScratchRoomActivity.class);
                        intent.putExtra("most_prize", mostPrize);
                        intent.putExtra("card_id", cardId);
                        intent.putExtra("code", code);
                        intent.putExtra("unit", unit);
                        intent.putExtra("bg_img", bgImg);
                        intent.putExtra("bg_color", bgColor);
                        intent.putExtra("is_unlock", false);
                        intent.putExtra("is_ad", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void onVideoComplete() {
                        //统计
                        MobclickAgent.onEvent(CardScratchRoomActivity.this, "guanggao", AppUtils.getEventLabel());
                        Analytics.onEvent("event_4");
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // downloadActive only records whether a download has started; onIdle clears it.
                ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloadActive) {
                            downloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * Shows the GDT video only if it loaded, has not been shown, and is more than a second from
     * expiring. With an expiry of 100000 ms of elapsed realtime, it shows only while
     * elapsedRealtime is below 99000; otherwise nothing happens.
     */
    private void showRewardVideo() {
        if (rewardAdReady && gdtRewardVideoAd != null) {
            if (!gdtRewardVideoAd.hasShown() && SystemClock.elapsedRealtime() < (gdtRewardVideoAd.getExpireTimestamp() - 1000)) {
                gdtRewardVideoAd.showAD();
            }
        }
    }

    /**
     * Called when the scratch animations end. It sends reportScratch, wraps dialogView in a new
     * dialog that touch and back cannot cancel, and starts the close countdown, so only the
     * dialog's two labels can close it.
     */
    private void showResultDialog() {
        reportScratch();
        resultDialog = new CommonDialog(this, dialogView, 0.9f);
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setCancelable(false);

        // Skipped when the activity is finishing; the countdown starts only together with the
        // dialog.
        if (!isFinishing() && !resultDialog.isShowing()) {
            resultDialog.show();
            closeCountDownTimer.start();
        }
    }

    /** The result screen (it closes any open room) with what this room won. */
    private void showResult() {
        Intent intent = new Intent(this, CardScratchResultActivity.class);
        // total_money joins income and unit as strings, so income 5 with unit x becomes 5x.
        intent.putExtra("total_money", income + unit);
        intent.putExtra("duuid", duuid);
        intent.putExtra("most_prize", mostPrize);
        intent.putExtra("card_id", cardId);
        intent.putExtra("code", code);
        intent.putExtra("unit", unit);
        intent.putExtra("bg_img", bgImg);
        intent.putExtra("bg_color", bgColor);
        intent.putExtra("is_unlock", unlocked);
        intent.putExtra("is_ad", isAd);
        startActivity(intent);
    }

    /**
     * Releases the scratch view's bitmap and the GDT native ad, if one loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        scratchResultFor.releaseBitmap();

        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
    }

    /**
     * Resumes the bound GDT native ad, if one loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    /**
     * Dismisses the result dialog when the screen is left without finishing, as when the GDT
     * reward video opens; a finishing activity skips this.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (resultDialog != null && !isFinishing()) {
            resultDialog.dismiss();
        }
    }

    /**
     * Back is consumed with a toast until scratching completes; afterwards default handling
     * applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!scratchComplete) {
                Toast.makeText(this, "请先刮开图层", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same rule as the back key: the arrow finishes the room only after scratching.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        if (!scratchComplete) {
            Toast.makeText(this, "请先刮开图层", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    /**
     * Forwards every activity result to UMShareAPI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marks the GDT reward video as showable. msg converts the elapsed-realtime expiry to
     * wall-clock time: with elapsed 50000 and expiry 110000, it is now plus 60 seconds.
     */
    @Override
    public void onADLoad() {
        rewardAdReady = true;
        final String msg = "load ad success ! expireTime = " + new Date(System.currentTimeMillis() + gdtRewardVideoAd.getExpireTimestamp() - SystemClock.elapsedRealtime());
        Log.d(TAG, "eCPM = " + gdtRewardVideoAd.getECPM() + " , eCPMLevel = " + gdtRewardVideoAd.getECPMLevel());
    }

    @Override
    public void onVideoCached() {
        videoCached = true;

        Log.i(TAG, "onVideoCached");
    }

    /**
     * Same delayed tip as the TT branch, one second after the GDT video appears.
     */
    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TipPopup tip = TipPopup.makeText(CardScratchRoomActivity.this, "看完视频提升中大奖几率", Toast.LENGTH_LONG);
                tip.setGravity(Gravity.TOP, 0, 200);
                tip.show();
            }
        }, 1000);
    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward() {
        Log.i(TAG, "onReward");
    }

    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick clickUrl: " + (String) gdtRewardVideoAd.getExts().get("clickUrl"));
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    /**
     * Replaces this room with a fresh video room for the same card, like the TT onAdClose, and
     * also passes type 2. This path leaves ad_num alone, since the button already reset it.
     */
    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");
        Intent intent = new Intent(this, CardScratchRoomActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("most_prize", mostPrize);
        intent.putExtra("card_id", cardId);
        intent.putExtra("code", code);
        intent.putExtra("unit", unit);
        intent.putExtra("bg_img", bgImg);
        intent.putExtra("bg_color", bgColor);
        intent.putExtra("is_unlock", false);
        intent.putExtra("is_ad", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onError(AdError adError) {
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
    }

    /**
     * Binds GDT native ads on the main thread. MSG_NATIVE_LOADED binds the ad that onADLoaded
     * placed in both msg.obj and nativeAdData; MSG_VIDEO_SHOW hides the poster and shows the media
     * view.
     */
    class UiHandler extends Handler {
        UiHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NATIVE_LOADED:
                    NativeUnifiedADData ad = (NativeUnifiedADData) msg.obj;
                    Log.d(TAG, String.format(Locale.getDefault(), "(pic_width,pic_height) = (%d , %d)",
                            ad.getPictureWidth(), ad.getPictureHeight()));

                    bindNativeAd(ad);
                    // nativeAdData is the same object as ad; it was set before the message was
                    // sent.
                    Log.d(TAG, "eCPM = " + nativeAdData.getECPM() + " , eCPMLevel = " + nativeAdData.getECPMLevel());
                    break;
                case MSG_VIDEO_SHOW:
                    posterImage.setVisibility(View.GONE);
                    mediaView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Fills the GDT layout by pattern. Two-image and video ads get poster, title and description.
     * Three-image ads read the first three URLs, so their image list must hold at least three.
     * One-image ads clear the poster, and other patterns are left untouched.
     */
    private void bindNativeAdContent(NativeUnifiedADData nativeAd) {
        switch (nativeAd.getAdPatternType()) {
            case AdPatternType.NATIVE_2IMAGE_2TEXT:
            case AdPatternType.NATIVE_VIDEO:
                aQuery.id(R.id.img_poster).image(nativeAd.getImgUrl(), false, true, 0, 0, new BitmapAjaxCallback() {
                    @Override
                    public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        // The bitmap is applied only while the poster is visible, so for video ads
                        // a bitmap arriving after MSG_VIDEO_SHOW hid the poster is dropped.
                        if (iv.getVisibility() == View.VISIBLE) {
                            iv.setImageBitmap(bm);
                        }
                    }
                });
                aQuery.id(R.id.text_title).text(nativeAd.getTitle());
                aQuery.id(R.id.text_desc).text(nativeAd.getDesc());
                break;
            case AdPatternType.NATIVE_3IMAGE:
                aQuery.id(R.id.img_1).image(nativeAd.getImgList().get(0), false, true);
                aQuery.id(R.id.img_2).image(nativeAd.getImgList().get(1), false, true);
                aQuery.id(R.id.img_3).image(nativeAd.getImgList().get(2), false, true);
                aQuery.id(R.id.native_3img_title).text(nativeAd.getTitle());
                aQuery.id(R.id.native_3img_desc).text(nativeAd.getDesc());
                break;
            case AdPatternType.NATIVE_1IMAGE_2TEXT:
                aQuery.id(R.id.img_poster).clear();
                aQuery.id(R.id.text_title).text(nativeAd.getTitle());
                aQuery.id(R.id.text_desc).text(nativeAd.getDesc());
                break;
            default:
                break;
        }
    }

    /**
     * Binding a GDT ad resets load_info_num, so the next rooms go back to TT feed ads. The
     * download button is always clickable; non-video ads add the poster or the three-image
     * container before the second bind.
     */
    private void bindNativeAd(final NativeUnifiedADData nativeAd) {
        CacheUtil.put(this, "load_info_num", 0);
        bindNativeAdContent(nativeAd);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(downloadButton);
        nativeAd.bindAdToView(this, adContainer, null, clickableViews);
        if (nativeAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            messageHandler.sendEmptyMessage(MSG_VIDEO_SHOW);
            // Video ads play in mediaView with the fixed options from buildVideoOption.
            VideoOption videoOption = buildVideoOption(getIntent());
            nativeAd.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d(TAG, "onVideoInit: ");

                }

                @Override
                public void onVideoLoading() {
                    Log.d(TAG, "onVideoLoading: ");

                }

                @Override
                public void onVideoReady() {
                    Log.d(TAG, "onVideoReady: duration:" + nativeAdData.getVideoDuration());

                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    Log.d(TAG, "onVideoLoaded: ");

                }

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart: duration:" + nativeAdData.getVideoDuration());

                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause: ");

                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume: ");

                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted: ");

                }

                @Override
                public void onVideoError(AdError error) {
                    Log.d(TAG, "onVideoError: ");

                }

                @Override
                public void onVideoStop() {
                    Log.d(TAG, "onVideoStop");

                }

                @Override
                public void onVideoClicked() {
                    Log.d(TAG, "onVideoClicked");

                }
            });
        } else {
            if (nativeAd.getAdPatternType() == AdPatternType.NATIVE_2IMAGE_2TEXT || nativeAd.getAdPatternType() == AdPatternType.NATIVE_1IMAGE_2TEXT) {
                clickableViews.add(posterImage);
            } else {
                clickableViews.add(dialogView.findViewById(R.id.native_3img_ad_container));
            }
        }
        nativeAd.bindAdToView(this, adContainer, null, clickableViews);
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: ");

            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "onADStatusChanged: ");
                updateAppButton(downloadButton, nativeAd);
            }
        });
        // Set once now, and again on every status change through the listener above.
        updateAppButton(downloadButton, nativeAd);

        List<View> list = new ArrayList<>();
        list.add(ctaButton);
        nativeAd.bindCTAViews(list);
        // A CTA text swaps the download button for the CTA button; without one the download button
        // stays.
        String ctaText = nativeAd.getCTAText();
        if (!TextUtils.isEmpty(ctaText)) {
            ctaButton.setText(ctaText);
            ctaButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requests one GDT native ad with videos capped at 60 seconds; the reply arrives in onADLoaded
     * or onNoAD.
     */
    private void loadNativeAd() {
        nativeUnifiedAd = new NativeUnifiedAD(this, AdConfig.GDT_APP_ID, AdConfig.GDT_NATIVE_POS_ID, this);
        nativeUnifiedAd.setMaxVideoDuration(60);
        nativeUnifiedAd.setVideoPlayPolicy(getVideoPlayPolicy(getIntent(), this));
        nativeUnifiedAd.setVideoADContainerRender(1);
        nativeUnifiedAd.loadData(1);
    }

    /**
     * Returns null for a null intent; for any other intent it returns the same options (autoplay
     * policy 1, muted, cover image, progress bar, detail page on, user control off) without
     * reading extras.
     */
    public static @Nullable
    VideoOption buildVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        builder.setEnableUserControl(false);
        return builder.build();
    }

    /**
     * Maps the autoplay policy to a play policy. A null intent returns 1, and buildVideoOption
     * sets policy 1 otherwise, so this returns 1. The Wi-Fi branch returns 1 on Wi-Fi and 2
     * otherwise; the time branch returns 2 before 22:00 and 1 from then on.
     */
    public static int getVideoPlayPolicy(Intent intent, Context context) {
        VideoOption videoOption = buildVideoOption(intent);
        if (videoOption == null) {
            return 1;
        }
        int autoPlayPolicy = videoOption.getAutoPlayPolicy();
        if (autoPlayPolicy == 1) { //always
            return 1;
        } else if (autoPlayPolicy == 0) {//wifi
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return (wifiInfo != null && wifiInfo.isConnected()) ? 1 : 2;
        } else if (autoPlayPolicy == 2) {//time
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            return calendar.get(Calendar.HOUR_OF_DAY) < 22 ? 2 : 1;
        }
        return 0;
    }

    /**
     * Only the first ad is used: it is stored in nativeAdData and handed to the handler for
     * binding. An empty or null list does nothing.
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (list != null && list.size() > 0) {
            Message message = Message.obtain();
            message.what = MSG_NATIVE_LOADED;
            nativeAdData = list.get(0);
            message.obj = nativeAdData;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * A failed GDT load is only logged, and load_info_num is not reset.
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.e(TAG, "adError");
    }

    /**
     * Non-app ads read 查看. App ads map their status code to a label: status 4 shows the progress,
     * so 37 reads 37%, and unknown codes fall back to 查看.
     */
    public static void updateAppButton(Button button, NativeUnifiedADData data) {
        if (!data.isAppAd()) {
            button.setText("查看");
        } else {
            switch (data.getAppStatus()) {
                case 0:
                    button.setText("下载");
                    break;
                case 4:
                    button.setText(data.getProgress() + "%");
                    break;
                case 1:
                    button.setText("启动");
                    break;
                case 2:
                    button.setText("更新");
                    break;
                case 8:
                    button.setText("安装");
                    break;
                case 16:
                    button.setText("重试");
                    break;
                default:
                    button.setText("查看");
                    break;
            }
        }
    }
}
