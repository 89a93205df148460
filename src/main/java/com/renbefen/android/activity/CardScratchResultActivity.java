/*
 * Shows the result screen after a scratch card. It displays the total won, runs a short countdown
 * before the action buttons appear, may pop a bonus dialog from a server reply, and shows one
 * embedded ad, while reward videos wait to send the user back to the scratch room for another
 * card. onCreate reads the card details from the launching intent and builds the countdown and
 * dialog; initAds then fires the bonus request, preloads a TTRewardVideoAd and a RewardVideoAD,
 * and loads either a TTFeedAd or a NativeUnifiedAD. Two CacheUtil counters, "ad_num" and
 * "load_info_num", are compared with adNumConfig.getChuan() to decide which reward video and which
 * embedded ad are used. Every reward-video close handler reopens CardScratchRoomActivity with the
 * card extras plus is_unlock false and is_ad 1.
 */
package com.renbefen.android.activity;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.renbefen.android.R;
import com.renbefen.android.TTGApplication;
import com.renbefen.android.bean.AdNum;
import com.renbefen.android.bean.BaseData;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.renbefen.android.widget.CommonDialog;
import com.renbefen.android.widget.DislikeDialog;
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
import com.qs.magic.sdk.listener.MagicVideoListener;
import com.qs.magic.sdk.util.CommonUtils;
import com.qs.magic.sdk.view.MagicVideoView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.ActivityInitializer;
import unnamed.ApiService;
import unnamed.AppManager;
import unnamed.AppUtils;
import unnamed.Analytics;
import unnamed.CryptoUtil;
import com.bumptech.glide.Glide;
import rx.schedulers.Schedulers;
import com.lzy.okgo.model.Response;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.ScreenUtils;
import unnamed.CacheUtil;
import unnamed.SpanUtils;
import unnamed.TipPopup;
import unnamed.UserManager;

/**
 * Listens for three ad SDKs at once (RewardVideoAd.RewardVideoAdListener, NativeADUnifiedListener
 * and RewardVideoADListener), so callbacks from each arrive on this same instance and share its
 * fields and counters.
 */
public class CardScratchResultActivity extends AppCompatActivity implements
		RewardVideoAd.RewardVideoAdListener, NativeADUnifiedListener, RewardVideoADListener {

	private static final String TAG = "CardScratchResult";
	/**
	 * Set in onADLoaded before the handler message is posted, so ResultHandler and the media
	 * listener can read it; onResume and onDestroy forward lifecycle calls to it when it is
	 * non-null.
	 */
	private NativeUnifiedADData nativeAdData;
	/**
	 * ResultHandler codes: MSG_NATIVE_AD carries the loaded NativeUnifiedADData in obj, and
	 * MSG_VIDEO_SHOW has no payload and swaps the poster for the media view.
	 */
	private static final int MSG_NATIVE_AD = 0;
	private static final int MSG_VIDEO_SHOW = 1;
	private Context context;
	@BindView(R.id.ad_info_container)
	RelativeLayout mADInfoContainer;
	@BindView(R.id.root)
	LinearLayout mRoot;
	@BindView(R.id.img_poster)
	ImageView mImagePoster;
	@BindView(R.id.gdt_media_view)
	MediaView mMediaView;
	@BindView(R.id.btn_download)
	Button mDownloadButton;
	@BindView(R.id.banner_container)
	FrameLayout mBannerContainer;

	@BindView(R.id.native_ad_container)
	NativeAdContainer mContainer;
	@BindView(R.id.btn_cta)
	Button mCTAButton;

	@BindView(R.id.tv_count_down)
	TextView tvCountDown;
	@BindView(R.id.layout_header)
	RelativeLayout layoutHeader;
	@BindView(R.id.iv_ad_gif)
	ImageView ivAdGif;
	@BindView(R.id.layout_again)
	RelativeLayout layoutAgain;
	@BindView(R.id.llayout_btn)
	LinearLayout llayoutBtn;
	@BindView(R.id.tv_base_money)
	TextView tvBaseMoney;
	@BindView(R.id.tv_save_money)
	TextView tvSaveMoney;
	@BindView(R.id.iv_tag_tips)
	ImageView ivTagTips;
	@BindView(R.id.tv_back)
	TextView tvBack;
	@BindView(R.id.tv_total_money)
	TextView tvTotalMoney;
	@BindView(R.id.tv_wallet)
	TextView tvWallet;

	private TTAdNative adNative;
	private TTRewardVideoAd rewardVideoAd;
	private TTNativeExpressAd expressAd;
	private RewardVideoAD gdtRewardVideoAd;
	private RewardVideoAd baiduRewardVideoAd;
	private NativeUnifiedAD nativeUnifiedAd;
	/**
	 * gdtAdLoaded is set by onADLoad, and showGdtRewardVideo plays nothing until it is true; both
	 * flags are cleared before each loadAD.
	 */
	private boolean gdtAdLoaded;
	private boolean gdtVideoCached;
	/**
	 * Read from cache in onCreate; when null, both the feed-ad branch and the first reward-video
	 * branch are skipped, so the native ad and the RewardVideoAD are used instead.
	 */
	private AdNum adNumConfig;
	/**
	 * Set true by the download listeners once a download is active, and back to false on idle.
	 */
	private boolean downloading = false;

	private int adType;
	/**
	 * Defaults to true when the intent lacks is_unlock; together with baseData it decides whether
	 * the play-again entry or the wallet link shows, and whether ivTagTips appears after the
	 * countdown.
	 */
	private boolean unlocked = true;
	private String totalMoney = "";
	private String pendingText = "";
	/**
	 * Card details from the launching intent, passed unchanged to CardScratchRoomActivity by each
	 * reward-video close handler.
	 */
	private String mostPrize = "";
	private String cardId = "";
	private String code = "";
	private String duuid = "";
	private String unit = "";
	private String bgImg = "", bgColor = "";
	/**
	 * Incremented only by onAdFailed.
	 */
	private int failCount = 0;
	/**
	 * Snapshot of the cached "load_info_num" taken once in onCreate; onFeedAdLoad writes this
	 * snapshot plus one, and bindNativeAd writes zero.
	 */
	private int loadInfoNum = 0;
	private boolean adFlag;

	/**
	 * Created with the activity on the main thread, so its messages are handled on the main
	 * looper, where views may be touched.
	 */
	private ResultHandler messageHandler = new ResultHandler();

	private boolean ready = true;
	private CountDownTimer countDownTimer;

	/**
	 * Built in onCreate before initAds, because the bonus response callback fills dialogDescView
	 * and dialogMoneyView and then shows the dialog.
	 */
	private CommonDialog exchangeDialog;
	private ImageView closeImageView;
	private TextView dialogDescView;
	private TextView dialogMoneyView;
	private TextView exchangeTextView;

	/**
	 * Assigned in onFeedAdLoad from the inflated layout and read afterwards by bindFeedAdView, so
	 * they must be looked up before that call.
	 */
	private TextView feedTitleView;
	private ImageView feedImageView;
	private ImageView feedIconView;
	private TextView feedDescView;
	private TextView feedSourceView;
	private Button feedCreativeButton;
	private ImageView feedDislikeView;
	private FrameLayout feedVideoContainer;
	/**
	 * Collects every ad delivered to onFeedAdLoad; one of them is picked at random for display.
	 */
	private List<TTFeedAd> feedAds = new ArrayList<>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_scartch_result);
		// Binding must come before any @BindView field is used; AQuery wraps mRoot, which stays
		// null until this runs.
		ButterKnife.bind(this);
		ActivityInitializer.init(this);
		PushAgent.getInstance(this).onAppStart();
		AppManager.getInstance().addActivity(this);

		context = this;
		aQuery = new AQuery(mRoot);
		// adNative must exist before initAds, which loads the reward video and feed ads through
		// it.
		TTAdManager ttAdManager = TTAdManagerHolder.get();
		TTAdManagerHolder.get().requestPermissionIfNecessary(this);
		adNative = ttAdManager.createAdNative(getApplicationContext());
		baseData = (BaseData) CacheUtil.getObject(this, "ggl_base");
		adNumConfig = (AdNum) CacheUtil.getObject(this, "ggl_ad_num");
		loadInfoNum = (Integer) CacheUtil.get(this, "load_info_num", 0);

		// Asks AppManager to finish CardScratchRoomActivity; each reward-video close handler
		// starts a fresh one with new extras.
		AppManager.getInstance().finishActivity(CardScratchRoomActivity.class);
		if (getIntent() != null) {
			totalMoney = getIntent().getStringExtra("total_money");
			duuid = getIntent().getStringExtra("duuid");
			mostPrize = getIntent().getStringExtra("most_prize");
			cardId = getIntent().getStringExtra("card_id");
			code = getIntent().getStringExtra("code");
			unit = getIntent().getStringExtra("unit");
			bgImg = getIntent().getStringExtra("bg_img");
			bgColor = getIntent().getStringExtra("bg_color");
			unlocked = getIntent().getBooleanExtra("is_unlock", true);
			adType = getIntent().getIntExtra("is_ad", 0);
			// An empty or missing total_money shows "0" followed by the unit; for example, unit
			// "元" gives "0元".
			if (!TextUtils.isEmpty(totalMoney)) {
				tvTotalMoney.setText(totalMoney);
			} else {
				tvTotalMoney.setText("0" + unit);
			}
		}

		// Runs 4 s with 1 s ticks. Each tick hides the buttons and shows the whole seconds left by
		// integer division, so 2999 ms shows 2. onFinish reveals llayoutBtn, and onKeyDown blocks
		// Back while tvCountDown is visible.
		countDownTimer = new CountDownTimer(4000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				tvCountDown.setVisibility(View.VISIBLE);
				llayoutBtn.setVisibility(View.GONE);
				tvCountDown.setText(millisUntilFinished / 1000 + "秒限时领取中");
				tvCountDown.setBackground(getResources().getDrawable(R.drawable.shape_btn_stroke));
			}

			@Override
			public void onFinish() {
				tvCountDown.setVisibility(View.GONE);
				llayoutBtn.setVisibility(View.VISIBLE);
				// The tag tip appears only when the card was unlocked.
				if (unlocked) {
					ivTagTips.setVisibility(View.VISIBLE);
				} else {
					ivTagTips.setVisibility(View.GONE);
				}
			}
		};

		View exchangeView = View.inflate(this, R.layout.dialog_exchange_guide, null);
		exchangeDialog = new CommonDialog(this, exchangeView);
		dialogDescView = exchangeView.findViewById(R.id.tv_desc);
		dialogMoneyView = exchangeView.findViewById(R.id.tv_money);
		exchangeTextView = exchangeView.findViewById(R.id.tv_exchange);
		exchangeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				exchangeDialog.dismiss();
			}
		});

		// initAds runs after the dialog exists and before the timer starts, so the bonus callback
		// can show the dialog whenever its reply arrives.
		initAds();
		countDownTimer.start();
		SpanUtils.setHighlightText(tvBaseMoney, "命中字数越多奖金越大刮中四字得大奖", "刮中四字得大奖", Color.parseColor("#E83632"));
		SpanUtils.setHighlightText(tvSaveMoney, "刮得多中得多，1元即可提现至微信钱包", "1元即可提现至微信钱包", Color.parseColor("#E83632"));
	}

	/**
	 * Chooses which bottom control shows, then starts all ad work: the bonus request, a vertical
	 * TT reward video, one embedded ad, and the RewardVideoAD.
	 */
	private void initAds() {
		// Without baseData, or with a version_status other than 1, the play-again entry stays
		// hidden whatever unlocked says.
		if (baseData == null || baseData.getVersion_status() != 1) {
			tvWallet.setVisibility(View.VISIBLE);
			layoutAgain.setVisibility(View.GONE);
		}else {
			if (unlocked) {
				tvWallet.setVisibility(View.GONE);
				layoutAgain.setVisibility(View.VISIBLE);
			} else {
				tvWallet.setVisibility(View.VISIBLE);
				layoutAgain.setVisibility(View.GONE);
			}
		}

		requestRewardBonus();

		loadRewardVideoAd(AdConfig.TT_REWARD_VIDEO_CODE_ID, TTAdConstant.VERTICAL);

		// Feed and native ads alternate through load_info_num. With getChuan() = 2, counts 0 and 1
		// load feed ads (each load writes count + 1), and count 2 loads the native ad, whose bind
		// writes 0 again. mRoot, the view AQuery fills for the native ad, is hidden while a feed
		// ad is used.
		if (adNumConfig != null && loadInfoNum < adNumConfig.getChuan()) {
			mRoot.setVisibility(View.GONE);
			loadFeedAd();
		} else {
			mRoot.setVisibility(View.VISIBLE);
			loadNativeAd();
		}

		// Loaded up front so showGdtRewardVideo can play it later; onADLoad and onVideoCached set
		// the two flags cleared here.
		gdtRewardVideoAd = new RewardVideoAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_REWARD_POS_ID", this);
		gdtAdLoaded = false;
		gdtVideoCached = false;
		gdtRewardVideoAd.loadAD();

	}

	/**
	 * Sends uid and duuid as encrypted JSON to getRatioResultVx on an io thread and handles the
	 * reply on the main thread.
	 */
	private void requestRewardBonus() {
		Map<String, Object> params = new HashMap<>();
		params.put("uid", UserManager.getUid(this));
		params.put("duuid", duuid);
		String json = new Gson().toJson(params);
		String param = "";
		try {
			// If encryption throws, param stays empty and the request is still sent with it.
			param = CryptoUtil.encrypt(json, AdConfig.ENCRYPT_KEY, AppUtils.getIv());
		} catch (Exception e) {

		}
		ApiService.getRatioResultVx(param)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DefaultSubscriber<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject object = new JSONObject(response);
							// Only gua_num 3, 5 or 10 opens the dialog, with money set to num ×
							// 1000, so 5 shows 5000. Other values, a missing key or unparsable
							// JSON leave the screen unchanged, because the exception is swallowed.
							int num = object.getInt("gua_num");
							if (num == 3 || num == 5 || num == 10) {
								dialogDescView.setText("刮卡" + num + "张额外奖励");
								dialogMoneyView.setText(String.valueOf(num * 1000));
								exchangeDialog.show();
							}
						} catch (Exception e) {

						}
					}
				});
	}

	@OnClick({R.id.tv_wallet, R.id.tv_back, R.id.layout_again})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_wallet:
				// the wallet tab, then closes as Back does
				startActivity(new Intent(this, MainActivity.class).putExtra("index", 4));
			case R.id.tv_back:
				finish();
				break;
			// Reward videos alternate through "ad_num". With getChuan() = 2, counts 0 and 1 play
			// the TT video (its onAdClose writes count + 1), and count 2 plays the RewardVideoAD
			// and resets the count to 0. If the count is below the limit but no TT ad has loaded,
			// the click does nothing.
			case R.id.layout_again:
				// Re-read on each click and kept in the field, because the TT onAdClose callback
				// stores adClickCount + 1.
				adClickCount = (int) CacheUtil.get(this, "ad_num", 0);
				if (adNumConfig != null && adClickCount < adNumConfig.getChuan()) {
					if (rewardVideoAd != null) {
						rewardVideoAd.showRewardVideoAd(this);
						// The tip is posted 1 s later on the main looper, so it is shown after the
						// video has started.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								TipPopup tipPopup = TipPopup.makeText(CardScratchResultActivity.this, "看完视频提升中大奖几率", Toast.LENGTH_LONG);
								tipPopup.setGravity(Gravity.TOP, 0, 200);
								tipPopup.show();
							}
						}, 1000);
						// The ad reference is cleared so a second tap cannot show it again, and
						// this screen finishes; the TT close callback still opens the next room.
						rewardVideoAd = null;
						finish();
					}
				} else {

					// showGdtRewardVideo may play nothing if the ad is not loaded or is near
					// expiry, yet the count is reset either way.
					showGdtRewardVideo();
					CacheUtil.put(this, "ad_num", 0);
				}
				break;
		}
	}

	/**
	 * Back is swallowed during the countdown, so the screen cannot be left before the buttons
	 * appear; at other times default handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && tvCountDown.getVisibility() == View.VISIBLE) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Requests one express ad as wide as the screen; load errors clear mBannerContainer, and a
	 * successful render replaces its content with the rendered view.
	 */
	private void loadBannerAd(String codeId) {
		mBannerContainer.removeAllViews();
		float expressViewWidth = ScreenUtils.px2dp(this, ScreenUtils.getScreenWidth(this));
		float expressViewHeight =0;
		//创建广告请求参数AdSlot
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
				.setImageAcceptedSize(640,320)
				.build();
		//请求模板广告
		adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				mBannerContainer.removeAllViews();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				if (ads == null || ads.size() == 0){
					return;
				}
				// Only the first ad is kept; the render start time is recorded so the render
				// callbacks can log how long rendering took.
				expressAd = ads.get(0);
				bindExpressAd(expressAd);
				expressRenderStart = System.currentTimeMillis();
				expressAd.render();

			}
		});

	}

	/**
	 * Start time of the latest express render, used only to log the elapsed milliseconds on render
	 * success or failure.
	 */
	private long expressRenderStart = 0;
	private void bindExpressAd(TTNativeExpressAd ad) {
		ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {

			}

			@Override
			public void onAdShow(View view, int type) {
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				long nowTime = System.currentTimeMillis();
				Log.e("ExpressView", "render fail:" + (nowTime - expressRenderStart));
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				long nowTime = System.currentTimeMillis();
				Log.e("ExpressView","render suc:"+(nowTime - expressRenderStart) );
				mBannerContainer.removeAllViews();
				mBannerContainer.addView(view);
			}
		});
		// The custom dislike dialog empties the banner when a reason is chosen; the download
		// listener below is attached only for download-type ads.
		bindDislike(ad, true);
		//只有下载类广告才监听下载状态
		if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
			return;
		}

		ad.setDownloadListener(new TTAppDownloadListener() {
			@Override
			public void onIdle() {
			}

			@Override
			public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
				if (!downloading) {
					downloading = true;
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
	 * With customStyle true, a DislikeDialog listing the ad's filter words is attached and the
	 * method returns; if the ad has no filter words, nothing is attached at all. Otherwise the
	 * SDK's own dislike popup is used. Either choice empties mBannerContainer.
	 */
	private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
		if (customStyle) {
			//使用自定义样式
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
		//使用默认dislike弹出样式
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
	 * Last "ad_num" value read in onViewClicked; the TT reward close handler writes this plus one.
	 */
	private int adClickCount;

	/**
	 * Requests a TTRewardVideoAd for codeId and stores it in rewardVideoAd, which the play-again
	 * click shows. Load errors are ignored, leaving rewardVideoAd null, so that branch of the
	 * click does nothing.
	 */
	private void loadRewardVideoAd(String codeId, int orientation) {
		AdSlot adSlot;
		adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1920)
				.setRewardName("") //奖励的名称
				.setRewardAmount(0)  //奖励的数量
				.setUserID(UserManager.getUid(this))//用户id
				.setMediaExtra("media_extra") //附加参数
				.setOrientation(orientation) //期望视频的播放方向
				.build();
		//请求广告
		adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
			@Override
			public void onError(int code, String message) {
			}

			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
				// Listeners are attached as soon as the ad arrives, before it can be shown.
				rewardVideoAd = ad;
				rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

					@Override
					public void onAdShow() {
					}

					@Override
					public void onAdVideoBarClick() {
					}

					@Override
					public void onAdClose() {
						// Counts this view toward the "ad_num" limit, then starts a new room for
						// the same card, marked as reached through an ad.
						CacheUtil.put(CardScratchResultActivity.this, "ad_num", adClickCount + 1);
						Intent intent = new Intent(CardScratchResultActivity.this, CardScratchRoomActivity.class);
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
					}

					@Override
					public void onVideoComplete() {
						// Analytics events are sent only when the video plays to its end.
						MobclickAgent.onEvent(CardScratchResultActivity.this, "guanggao", AppUtils.getEventLabel());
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

				rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
					@Override
					public void onIdle() {
						downloading = false;
					}

					@Override
					public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
						if (!downloading) {
							downloading = true;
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

			@Override
			public void onRewardVideoCached() {

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (nativeAdData != null) {
			nativeAdData.resume();
		}
	}

	/**
	 * Fills the native ad views by pattern type through AQuery; other pattern types leave the
	 * views untouched. The three-image case reads indices 0 to 2 of getImgList, so it expects at
	 * least three URLs.
	 */
	private void bindNativeAdView(NativeUnifiedADData nativeUnifiedADData) {
		Glide.with(this).load(R.drawable.ad_bg).into(ivAdGif);
		switch (nativeUnifiedADData.getAdPatternType()) {
			case AdPatternType.NATIVE_2IMAGE_2TEXT:
			case AdPatternType.NATIVE_VIDEO:
				aQuery.id(R.id.img_logo).image(nativeUnifiedADData.getIconUrl(), false, true);
				aQuery.id(R.id.img_poster).image(nativeUnifiedADData.getImgUrl(), false, true, 0, 0, new BitmapAjaxCallback() {

					@Override
					public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
						// The bitmap is set only while the poster is visible, so a poster hidden
						// by MSG_VIDEO_SHOW stays blank.
						if (iv.getVisibility() == View.VISIBLE) {
							iv.setImageBitmap(bm);
						}
					}

				});
				aQuery.id(R.id.text_title).text(nativeUnifiedADData.getTitle());
				aQuery.id(R.id.text_desc).text(nativeUnifiedADData.getDesc());
				break;
			case AdPatternType.NATIVE_3IMAGE:
				aQuery.id(R.id.img_1).image(nativeUnifiedADData.getImgList().get(0), false, true);
				aQuery.id(R.id.img_2).image(nativeUnifiedADData.getImgList().get(1), false, true);
				aQuery.id(R.id.img_3).image(nativeUnifiedADData.getImgList().get(2), false, true);
				aQuery.id(R.id.native_3img_title).text(nativeUnifiedADData.getTitle());
				aQuery.id(R.id.native_3img_desc).text(nativeUnifiedADData.getDesc());
				break;
			case AdPatternType.NATIVE_1IMAGE_2TEXT:
				// The single-image pattern puts its image in img_logo and clears the poster.
				aQuery.id(R.id.img_logo).image(nativeUnifiedADData.getImgUrl(), false, true);
				aQuery.id(R.id.img_poster).clear();
				aQuery.id(R.id.text_title).text(nativeUnifiedADData.getTitle());
				aQuery.id(R.id.text_desc).text(nativeUnifiedADData.getDesc());
				break;
		}
	}

	class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_NATIVE_AD:
					NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) msg.obj;
					Log.d(TAG, String.format(Locale.getDefault(), "(pic_width,pic_height) = (%d , %d)",
							nativeUnifiedADData.getPictureWidth(), nativeUnifiedADData.getPictureHeight()));

					bindNativeAd(nativeUnifiedADData);
					// Reads the nativeAdData field, which onADLoaded set to this same object
					// before posting the message.
					Log.d(TAG, "eCPM = " + nativeAdData.getECPM() + " , eCPMLevel = " + nativeAdData.getECPMLevel());
					break;
				case MSG_VIDEO_SHOW:
					// Swaps the poster for the media view for video ads, then falls into the empty
					// default.
					mImagePoster.setVisibility(View.GONE);
					mMediaView.setVisibility(View.VISIBLE);
				default:
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().removeActivity(this);
		if (nativeAdData != null) {
			nativeAdData.destroy();
		}
	}

	/**
	 * Plays the RewardVideoAD only when it is loaded, not yet shown, and more than 1000 ms before
	 * expiry on the elapsedRealtime clock. For example, with expiry at 65000 it plays while
	 * elapsed time is below 64000; otherwise the call does nothing.
	 */
	private void showGdtRewardVideo() {
		if (gdtAdLoaded) {
			//广告未展示过且未过期时才展示
			if (gdtRewardVideoAd != null && !gdtRewardVideoAd.hasShown()
					&& SystemClock.elapsedRealtime() < gdtRewardVideoAd.getExpireTimestamp() - 1000) {
				gdtRewardVideoAd.showAD();
			}
		}
	}

	/**
	 * Opens a MagicVideoView reward task with the user id and the device id plus "1". On show it
	 * posts the same delayed tip as the other videos, and on close it starts a new room for this
	 * card and finishes.
	 */
	public void openMagicVideo() {
		new MagicVideoView(TTGApplication.getInstance(), UserManager.getUid(this), "YOUR_MAGIC_APP_ID",
				"YOUR_MAGIC_APP_SECRET", "YOUR_MAGIC_SLOT_ID", CommonUtils.getPesudoDeviceId(this) + "1",
				new MagicVideoListener() {
			@Override
			public void onMagicRequestAd() {
				Log.d("onMagicRequest", "onMagicRequestRewardVideo");
			}

			@Override
			public void onMagicAdSuccessed() {
				Log.d("onMagicRequest", "onMagicAdSuccessed");
			}

			@Override
			public void onMagicAdShow() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						TipPopup tipPopup = TipPopup.makeText(CardScratchResultActivity.this, "看完视频提升中大奖几率", Toast.LENGTH_LONG);
						tipPopup.setGravity(Gravity.TOP, 0, 200);
						tipPopup.show();
					}
				}, 1000);
			}

			@Override
			public void onMagicAdEmpty() {
				Log.d("onMagicRequest", "onMagicAdEmpty");
			}

			@Override
			public void onMagicAdFailed(Response<String> response) {
				Log.d("onMagicRequest", "onMagicAdFailed" + response.body());
			}

			@Override
			public void onMagicRewarded(String reward) {
				Log.d("onMagicRequest", "onMagicReward" + reward);
			}

			@Override
			public void onMagicAdClose() {
				Log.d("onMagicRequest", "onMagicAdClose");
				Intent intent = new Intent(CardScratchResultActivity.this, CardScratchRoomActivity.class);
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
		}).openNewVideoTask(this, true);
	}

	@Override
	public void playCompletion() {

	}

	/**
	 * Posts the tip 1 s after the video shows, as the other show handlers do.
	 */
	@Override
	public void onAdShow() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				TipPopup tipPopup = TipPopup.makeText(CardScratchResultActivity.this, "看完视频提升中大奖几率", Toast.LENGTH_LONG);
				tipPopup.setGravity(Gravity.TOP, 0, 200);
				tipPopup.show();
			}
		}, 1000);
	}

	@Override
	public void onAdClick() {

	}

	/**
	 * Resets "ad_num" to 0, as the RewardVideoAD branch does, then opens a new room and finishes.
	 * playProgress is not checked, so closing early still leads on.
	 */
	@Override
	public void onAdClose(float playProgress) {
		CacheUtil.put(CardScratchResultActivity.this, "ad_num", 0);
		Intent intent = new Intent(CardScratchResultActivity.this, CardScratchRoomActivity.class);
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

	/**
	 * The count is only kept in the field.
	 */
	@Override
	public void onAdFailed(String s) {
		failCount++;
	}

	@Override
	public void onNoAD(AdError adError) {

	}

	/**
	 * Marks the RewardVideoAD as playable. getExpireTimestamp uses the elapsedRealtime clock, so
	 * it is shifted to wall time as now + (expire − elapsed); 60000 ms left gives a Date one
	 * minute ahead.
	 */
	@Override
	public void onADLoad() {
		gdtAdLoaded = true;
		Date expireDate = new Date(System.currentTimeMillis() + gdtRewardVideoAd.getExpireTimestamp() - SystemClock.elapsedRealtime());
		String desp = "load ad success ! expireTime = " + expireDate;
		Log.d(TAG, "eCPM = " + gdtRewardVideoAd.getECPM() + " , eCPMLevel = " + gdtRewardVideoAd.getECPMLevel());
	}

	@Override
	public void onVideoCached() {
		gdtVideoCached = true;
		Log.i(TAG, "onVideoCached");
	}

	@Override
	public void onADShow() {
		Log.i(TAG, "onADShow");
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				TipPopup tipPopup = TipPopup.makeText(CardScratchResultActivity.this, "看完视频提升中大奖几率", Toast.LENGTH_LONG);
				tipPopup.setGravity(Gravity.TOP, 0, 200);
				tipPopup.show();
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

	/**
	 * Logs the click URL taken from the ad's extras map.
	 */
	@Override
	public void onADClick() {
		Log.i(TAG, "onADClick clickUrl: " + gdtRewardVideoAd.getExts().get("clickUrl"));
	}

	@Override
	public void onVideoComplete() {
		Log.i(TAG, "onVideoComplete");
	}

	/**
	 * Closing the RewardVideoAD starts a new room with the card extras and ends this screen.
	 */
	@Override
	public void onADClose() {
		Log.i(TAG, "onADClose");
		Intent intent = new Intent(CardScratchResultActivity.this, CardScratchRoomActivity.class);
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
		String str = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(),
				adError.getErrorMsg());
	}

	/**
	 * Keeps only the first ad and hands it to ResultHandler instead of binding it here. A null or
	 * empty list binds nothing and leaves the native area blank.
	 */
	@Override
	public void onADLoaded(List<NativeUnifiedADData> list) {
		if (list != null && list.size() > 0) {
			Message message = Message.obtain();
			message.what = MSG_NATIVE_AD;
			nativeAdData = list.get(0);
			message.obj = nativeAdData;
			messageHandler.sendMessage(message);
		}
	}

	/**
	 * Resets "load_info_num", so with getChuan() above 0 the next screens return to feed ads. It
	 * then fills the views and registers click targets: the download button, plus the media view
	 * for video, the poster for image-and-text types, or the three-image container otherwise.
	 * Status changes refresh the download label, and non-empty CTA text replaces that button with
	 * mCTAButton.
	 */
	private void bindNativeAd(NativeUnifiedADData nativeUnifiedADData) {
		CacheUtil.put(CardScratchResultActivity.this, "load_info_num", 0);
		bindNativeAdView(nativeUnifiedADData);
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(mDownloadButton);
		nativeUnifiedADData.bindAdToView(this, mContainer, null, clickableViews);
		if (nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
			// Posted rather than handled directly, so the poster-to-media-view swap runs after
			// this bind returns.
			messageHandler.sendEmptyMessage(MSG_VIDEO_SHOW);
			VideoOption videoOption = buildVideoOption(getIntent());
			nativeUnifiedADData.bindMediaView(mMediaView, videoOption, new NativeADMediaListener() {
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
				public void onVideoError(AdError adError) {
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
		} else if (nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_1IMAGE_2TEXT || nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_2IMAGE_2TEXT) {
			clickableViews.add(mImagePoster);
		} else {
			clickableViews.add(findViewById(R.id.native_3img_ad_container));
		}
		// Binds again with the list now also holding the type-specific view.
		nativeUnifiedADData.bindAdToView(this, mContainer, null, clickableViews);
		nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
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
				CardScratchResultActivity.updateAppButtonText(mDownloadButton, nativeUnifiedADData);
			}
		});
		updateAppButtonText(mDownloadButton, nativeUnifiedADData);
		// 绑定可点击的自定义CTA区域
		List<View> clickableViewList = new ArrayList<>();
		clickableViewList.add(mCTAButton);
		nativeUnifiedADData.bindCTAViews(clickableViewList);

		String value = nativeUnifiedADData.getCTAText();
		if (!TextUtils.isEmpty(value)) {
			mCTAButton.setText(value);
			mCTAButton.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the download button's space in the layout.
			mDownloadButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Maps the auto-play policy to the value given to setVideoPlayPolicy. A null intent gives 1;
	 * policy 0 gives 1 on connected Wi-Fi and 2 otherwise; policy 1 gives 1; policy 2 gives 2
	 * before 22:00 and 1 from 22:00; any other policy gives 0. Since buildVideoOption sets policy
	 * 1, loadNativeAd gets 1.
	 */
	public static int getVideoPlayPolicy(Intent intent, Context context) {
		int type = 0;
		VideoOption videoOption = buildVideoOption(intent);
		if (videoOption == null) {
			return 1;
		}
		int autoPlayType = videoOption.getAutoPlayPolicy();
		switch (autoPlayType) {
			case 0:
				// Missing Wi-Fi network info counts as not connected.
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				type = (networkInfo != null && networkInfo.isConnected()) ? 1 : 2;
				break;
			case 1:
				type = 1;
				break;
			case 2:
				Calendar instance = Calendar.getInstance();
				instance.setTimeInMillis(System.currentTimeMillis());
				int hour = instance.get(Calendar.HOUR_OF_DAY);
				type = (hour < 22) ? 2 : 1;
				break;
		}
		return type;
	}

	/**
	 * Returns null only for a null intent. The intent's content is not read, so each non-null
	 * intent gets the same options: policy 1, muted autoplay, cover image, progress bar, detail
	 * page, and no user controls.
	 */
	@Nullable
	public static VideoOption buildVideoOption(Intent intent) {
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

	@Override
	public void onVideoDownloadSuccess() {

	}

	@Override
	public void onVideoDownloadFailed() {

	}

	/**
	 * Labels the button from getAppStatus for app ads: 0 download, 1 launch, 2 update, 4 the
	 * progress as a percent such as "37%", 8 install, and 16 retry download. Any other status, or
	 * a non-app ad, shows the browse label.
	 */
	public static void updateAppButtonText(Button button, NativeUnifiedADData nativeUnifiedADData) {
		if (nativeUnifiedADData.isAppAd()) {
			switch (nativeUnifiedADData.getAppStatus()) {
				case 0:
					button.setText("下载");
					break;
				case 1:
					button.setText("启动");
					break;
				case 2:
					button.setText("更新");
					break;
				case 4:
					button.setText(nativeUnifiedADData.getProgress() + "%");
					break;
				case 8:
					button.setText("安装");
					break;
				case 16:
					button.setText("下载失败，重新下载");
					break;
				default:
					button.setText("浏览");
			}
		} else {
			button.setText("浏览");
		}
	}

	/**
	 * Requests one NativeUnifiedAD with videos up to 60 s; the result arrives in onADLoaded or
	 * onNoAD.
	 */
	private void loadNativeAd() {
		nativeUnifiedAd = new NativeUnifiedAD(this, AdConfig.GDT_APP_ID, AdConfig.GDT_NATIVE_POS_ID, this);
		nativeUnifiedAd.setMaxVideoDuration(60);
		nativeUnifiedAd.setVideoPlayPolicy(getVideoPlayPolicy(this.getIntent(), this));
		nativeUnifiedAd.setVideoADContainerRender(1);
		nativeUnifiedAd.loadData(1);
	}

	/**
	 * Cached "ggl_base" read in onCreate; initAds checks its version_status.
	 */
	private BaseData baseData;
	AQuery aQuery;

	/**
	 * Requests up to three TTFeedAds. On load it increments "load_info_num", stores every ad,
	 * picks one at random, and inflates a large-image or video layout into mBannerContainer. A
	 * picked ad of any other image mode is not shown.
	 */
	private void loadFeedAd() {
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(AdConfig.TT_FEED_CODE_ID)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(640,320)
				.setAdCount(3)
				.build();
		adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

			@Override
			public void onError(int code, String message) {


			}

			@Override
			public void onFeedAdLoad(List<TTFeedAd> ads) {
				// Written before the empty check, so an empty reply still counts as a feed load
				// and moves the next screen closer to the native ad.
				CacheUtil.put(CardScratchResultActivity.this, "load_info_num", loadInfoNum + 1);
				if (ads == null || ads.isEmpty()) {

					return;
				}

				for (TTFeedAd ad: ads) {
					ad.setActivityForDownloadApp(CardScratchResultActivity.this);
					feedAds.add(ad);
				}
				Random random = new Random();
				// nextInt(3) gives 0 to 2, and an index past the list falls back to the first ad;
				// with two ads, index 2 picks feedAds.get(0).
				int index = random.nextInt(3);
				TTFeedAd feedAd = null;
				if (feedAds != null && feedAds.size() > 0) {
					if (index >= feedAds.size()) {
						feedAd = feedAds.get(0);
					} else {
						feedAd = feedAds.get(index);
					}
				}
				if (feedAd == null) {
					return;
				}
				// The view fields are looked up before bindFeedAdView, which reads feedTitleView,
				// feedSourceView and feedIconView.
				if (feedAd.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
					//大图模版
					View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, mBannerContainer, false);
					feedTitleView = convertView.findViewById(R.id.tv_listitem_ad_title);
					feedImageView = convertView.findViewById(R.id.iv_listitem_image);
					feedIconView = convertView.findViewById(R.id.iv_listitem_icon);
					feedDescView = convertView.findViewById(R.id.tv_listitem_ad_desc);
					feedSourceView = convertView.findViewById(R.id.tv_listitem_ad_source);
					feedCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
					feedDislikeView = convertView.findViewById(R.id.iv_listitem_dislike);

					mBannerContainer.removeAllViews();
					mBannerContainer.addView(convertView);

					// Only the first image is loaded, and only when it is non-null and valid.
					List<TTImage> imageList = feedAd.getImageList();
					if (imageList != null && !imageList.isEmpty()) {
						TTImage image = imageList.get(0);
						if (image != null && image.isValid()) {
							Glide.with(context).load(image.getImageUrl()).into(feedImageView);
						}
					}
					// An empty description falls back to the title.
					if (!TextUtils.isEmpty(feedAd.getDescription())) {
						feedDescView.setText(feedAd.getDescription());
					} else {
						feedDescView.setText(feedAd.getTitle());
					}
					bindFeedAdView(mBannerContainer, feedCreativeButton, feedAd);
				} else if (feedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
					View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_video, mBannerContainer, false);
					feedTitleView = convertView.findViewById(R.id.tv_listitem_ad_title);
					feedImageView = convertView.findViewById(R.id.iv_listitem_image);
					feedIconView = convertView.findViewById(R.id.iv_listitem_icon);
					feedDescView = convertView.findViewById(R.id.tv_listitem_ad_desc);
					feedSourceView = convertView.findViewById(R.id.tv_listitem_ad_source);
					feedCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
					feedVideoContainer = convertView.findViewById(R.id.iv_listitem_video);

					mBannerContainer.removeAllViews();
					mBannerContainer.addView(convertView);

					if (!TextUtils.isEmpty(feedAd.getDescription())) {
						feedDescView.setText(feedAd.getDescription());
					} else {
						feedDescView.setText(feedAd.getTitle());
					}

					View videoView = feedAd.getAdView();
					// The video view is added only when it has no parent, because a view can
					// belong to just one parent.
					if (videoView != null && videoView.getParent() == null) {
						feedVideoContainer.removeAllViews();
						feedVideoContainer.addView(videoView );
					}
					bindFeedAdView(mBannerContainer, feedCreativeButton,
							feedAd);
				}
			}
		});

	}

	/**
	 * Attaches a DislikeDialog of the ad's filter words to dislikeView's click. Choosing a reason
	 * only drops the ad from feedAds and leaves its view on screen. Without filter words, no click
	 * listener is set.
	 */
	private void bindDislikeFilter(View dislikeView, TTFeedAd ad) {
		List<FilterWord> words = ad.getFilterWords();
		if (words == null || words.isEmpty()) {
			return;
		}

		final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
		dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
			@Override
			public void onItemClick(FilterWord filterWord) {
				feedAds.remove(ad);
			}
		});
		ad.getDislikeDialog(dislikeDialog);
		dislikeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dislikeDialog.show();
			}
		});
	}

	/**
	 * Registers convertView as the click area and creativeButton as the creative area, fills
	 * title, source and icon, then labels the button by interaction type; unknown types hide it.
	 */
	private void bindFeedAdView(View convertView, Button creativeButton, TTFeedAd ad) {
		//可以被点击的view
		List<View> clickViews = new ArrayList<>();
		clickViews.add(convertView);
		//触发创意广告的view（点击下载或拨打电话）
		List<View> creativeViews = new ArrayList<>();
		creativeViews.add(creativeButton);
		ad.registerViewForInteraction((ViewGroup) convertView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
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
		feedTitleView.setText(ad.getTitle());
		// A null source shows a generic ad-source label.
		feedSourceView.setText(ad.getSource() == null ? "广告来源" : ad.getSource());
		TTImage icon = ad.getIcon();
		if (icon != null && icon.isValid()) {
			Glide.with(context).load(icon.getImageUrl()).into(feedIconView);
		}
		switch (ad.getInteractionType()) {
			case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
				//下载类广告需要传入activity
				if (context instanceof Activity) {
					// context holds this activity, so the download-type ad receives it here.
					ad.setActivityForDownloadApp((Activity) context);
				}
				creativeButton.setVisibility(View.VISIBLE);
				bindDownloadStatus(creativeButton, ad);
				break;
			case TTAdConstant.INTERACTION_TYPE_DIAL:
				creativeButton.setVisibility(View.VISIBLE);
				creativeButton.setText("立即拨打");
				break;
			case TTAdConstant.INTERACTION_TYPE_BROWSER:
			case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
				creativeButton.setVisibility(View.VISIBLE);
				creativeButton.setText("查看详情");
				break;
			default:
				creativeButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps the creative button's label in step with the download: start, progress, paused, retry,
	 * install and open.
	 */
	private void bindDownloadStatus(final Button download, TTFeedAd ad) {
		ad.setDownloadListener(new TTAppDownloadListener() {
			@Override
			public void onIdle() {
				if (!isDownloadAllowed()) return;
				download.setText("开始下载");
			}

			@SuppressLint("SetTextI18n")
			@Override
			public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
				if (!isDownloadAllowed()) return;
				// The totalBytes guard avoids dividing by zero; otherwise the percent uses integer
				// math, so 250 of 1000 bytes shows 25%.
				if (totalBytes <= 0L) {
					download.setText("下载中 进度: 0");
				} else {
					download.setText("下载中 进度: " + (currBytes * 100 / totalBytes) + "%");
				}
			}

			@SuppressLint("SetTextI18n")
			@Override
			public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
				if (!isDownloadAllowed()) return;
				if (totalBytes <= 0L) {
					download.setText("下载暂停 进度 0");
				} else {
					download.setText("下载暂停 进度: " + (currBytes * 100 / totalBytes) + "%");
				}
			}

			@Override
			public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
				if (!isDownloadAllowed()) return;
				download.setText("重新下载");
			}

			@Override
			public void onDownloadFinished(long totalBytes, String fileName, String appName) {
				if (!isDownloadAllowed()) return;
				download.setText("点击安装");
			}

			@Override
			public void onInstalled(String fileName, String appName) {
				if (!isDownloadAllowed()) return;
				download.setText("点击打开");
			}

			// Gate consulted by every callback above; returning true lets each update through.
			private boolean isDownloadAllowed() {
				return true;
			}
		});
	}
}
