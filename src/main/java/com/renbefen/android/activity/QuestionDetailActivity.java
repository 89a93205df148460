/*
 * Runs a five-question timed quiz and mixes reward-video and native ads into it. onCreate requests
 * a reward video and a native ad. loadQuestionData then fetches an encrypted question set for the
 * item and topic ids from the launching intent, fills the shared options list that the adapter
 * draws from, and starts the ten-second answer timer. After an answer or a timeout there is a
 * two-second pause, then showNextQuestion shows a ready panel, loads the next item and lets
 * readyTimer restart the answer timer. For items flagged with err_ad, a wrong answer or a timeout
 * opens the challenge dialog instead, where the ad button plays a reward video and the close
 * button ends the quiz. After the fifth question the result screen opens with the uuid returned by
 * the server.
 */
package com.renbefen.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.renbefen.android.R;
import com.renbefen.android.TTGApplication;
import com.renbefen.android.adapter.QuestionDetailAdapter;
import com.renbefen.android.bean.QuestionDetailBean;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.renbefen.android.widget.CommonDialog;
import com.renbefen.android.widget.TTAdManagerHolder;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.qs.magic.sdk.listener.MagicVideoListener;
import com.qs.magic.sdk.util.CommonUtils;
import com.qs.magic.sdk.view.MagicVideoView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppManager;
import unnamed.AdConfig;
import unnamed.ApiService;
import unnamed.CryptoUtil;
import unnamed.AppUtils;
import unnamed.JsonUtil;
import unnamed.CacheUtil;
import unnamed.ActivityInitializer;
import unnamed.TipPopup;
import unnamed.UserManager;
import com.lzy.okgo.model.Response;
import unnamed.Analytics;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener for the challenge dialog's buttons and as the listener for one
 * rewarded-video ad type and the native express ad, so all those callbacks land on this instance.
 */
public class QuestionDetailActivity extends AppCompatActivity implements View.OnClickListener, RewardVideoAd.RewardVideoAdListener, NativeExpressAD.NativeExpressADListener {

    /**
     * Three-second countdown shown on the dialog's close button. While it runs, the ad button is
     * hidden, and tv_close ignores taps until the button shows the close label again.
     */
    private CountDownTimer closeCountdown;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_foot_page)
    TextView tvFootPage;
    @BindView(R.id.tv_count_down_time)
    TextView tvCountDownTime;
    @BindView(R.id.tv_ready_tips)
    TextView tvReadyTips;
    @BindView(R.id.rlayout_answer)
    RelativeLayout rlayoutAnswer;
    @BindView(R.id.rlayout_ready)
    RelativeLayout rlayoutReady;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    private QuestionDetailAdapter adapter;
    private CountDownTimer readyTimer;
    private CountDownTimer answerTimer;

    // 再闯一次
    private Dialog challengeDialog;
    /**
     * The ad and close buttons live in the challenge dialog's inflated layout, not in the activity
     * layout, so ButterKnife does not bind them.
     */
    private TextView tvAd;
    private TextView tvClose;
    private TTAdNative ttAdNative;
    private TTRewardVideoAd ttRewardVideoAd;
    /**
     * Copy of the cached "ad_num" counter, read when the ad button is tapped and written back plus
     * one when the reward video closes.
     */
    private int adCount;
    /**
     * Set while the reward video's app download is active and cleared when the download listener
     * reports idle.
     */
    private boolean isDownloading = false;
    /**
     * One-based number of the question shown next. Each display writes it into the footer and then
     * increments it, so while question n is on screen it holds n + 1, and 6 means all five are
     * done.
     */
    private int pageIndex = 1;
    private String itemId = "";
    private String topicId = "";

    /**
     * Server-issued id for this quiz run, passed to the result screen as "wuuid".
     */
    private String resultUuid = "";

    // 是否错题加载广告
    private boolean isErrAd = false;

    private boolean baiduAdLoaded;
    private RewardVideoAd baiduRewardVideoAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the app-wide activity stack; onDestroy removes it again.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_question_detail);
        ButterKnife.bind(this);

        ActivityInitializer.init(this);
        PushAgent.getInstance(this).onAppStart();
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        ttAdNative = ttAdManager.createAdNative(getApplicationContext());
        // Starts loading a reward video early so one may be ready when the challenge dialog's ad
        // button is tapped.
        loadRewardVideoAd(AdConfig.TT_REWARD_VIDEO_FIRST_ID, TTAdConstant.VERTICAL);

        // A missing extra leaves the id null, and the null value then goes into the request map.
        if (getIntent() != null) {
            itemId= getIntent().getStringExtra("item_id") ;
            topicId=getIntent().getStringExtra("tid");
        }

        // initViews must run before initRecyclerView, because the answer callback and
        // loadQuestionData use the timers and dialog created there.
        initViews();
        initRecyclerView();
        // Runs after initViews so that adContainer, which lives in the dialog layout, exists
        // before onADLoaded adds the ad view to it.
        loadNativeAd();

        // Created after the question request has been sent. The response arrives on the main
        // thread after onCreate returns, so this timer exists before any path can start it.
        closeCountdown = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2999 ms shows as 2; the close label appears only
                // in onFinish.
                tvClose.setText("" + millisUntilFinished / 1000);
                tvAd.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFinish() {
                tvClose.setText("关闭");
                tvAd.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Builds the challenge dialog and both quiz timers; none of them is started here.
     */
    private void initViews() {
        // 再闯一次
        View view = View.inflate(this, R.layout.dialog_challenge_again, null);
        // The native ad is shown inside the challenge dialog, not on the quiz screen itself.
        adContainer = view.findViewById(R.id.ad_container);
        tvAd = view.findViewById(R.id.tv_ad);
        tvAd.setOnClickListener(this);
        tvClose = view.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
        challengeDialog = new CommonDialog(this, view);
        // The dialog cannot be dismissed by touch or back press, so the only ways out are the ad
        // button or the close button after its countdown.
        challengeDialog.setCanceledOnTouchOutside(false);
        challengeDialog.setCancelable(false);

        // 答题计时器
        answerTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountDownTime.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                Analytics.onEvent("event_6");
                // An unflagged timeout reveals the answer, waits two seconds and moves on; a
                // flagged one opens the challenge dialog instead.
                if (!isErrAd) {
                    // Marks the question answered so the adapter can show the result state before
                    // the list is redrawn.
                    adapter.setAnswered(true);
                    adapter.notifyDataSetChanged();
                    new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            showNextQuestion();
                        }
                    }.start();
                } else {
                    // The checks stop a second show while the dialog is already up and any show
                    // once the activity is finishing.
                    if (!isFinishing() && challengeDialog != null && !challengeDialog.isShowing()) {
                        challengeDialog.show();
                        closeCountdown.start();
                    }
                }
            }
        };

        // 准备计时器
        readyTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                adapter.setAnswered(false);
                adapter.notifyDataSetChanged();
                rlayoutReady.setVisibility(View.GONE);
                rlayoutAnswer.setVisibility(View.VISIBLE);
                layoutTime.setVisibility(View.VISIBLE);
                answerTimer.start();
            }
        };
    }

    private List<String> options = new ArrayList<>();
    private List<QuestionDetailBean.ItemBean> items = new ArrayList<>();

    private void initRecyclerView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the options list itself, so clearing and refilling it in
        // showNextQuestion changes what the list shows once notifyDataSetChanged is called.
        adapter = new QuestionDetailAdapter(this, options);
        recyclerview.setAdapter(adapter);
        // Called by the adapter with whether the chosen option matched the right answer set
        // through setRightAnswer.
        adapter.setAnswerListener(new QuestionDetailAdapter.OnAnswerListener() {
            @Override
            public void onAnswer(boolean right, int id) {
                // Stops the timeout so that it cannot also advance the quiz or open the dialog for
                // this question.
                answerTimer.cancel();
                // A two-second pause lets the user see the result before the next step.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        Analytics.onEvent("event_6");
                        if (right) {
                            showNextQuestion();
                        } else {
                            // A wrong answer only opens the challenge dialog when the current item
                            // has a non-zero err_ad. For example, with err_ad 0 a wrong answer
                            // moves on just as a right one does.
                            if (!isErrAd) {
                                showNextQuestion();
                            } else {
                                if (!isFinishing() && challengeDialog != null && !challengeDialog.isShowing()) {
                                    challengeDialog.show();
                                    closeCountdown.start();
                                }
                            }
                        }
                    }
                }.start();
            }
        });

        // The request is sent only after the adapter and its listener exist, because the response
        // fills the options and starts the answer timer.
        loadQuestionData();
    }

    /**
     * Sends uid, item_id and tid as encrypted JSON. The response is decrypted into the item list,
     * and the first item is shown as question 1.
     */
    private void loadQuestionData() {
        Map<String, String> postMap = new HashMap<>();
        postMap.put("uid", UserManager.getUid(this));
        postMap.put("item_id", itemId);
        postMap.put("tid", topicId);
        Gson gson = new Gson();
        String content = gson.toJson(postMap);
        // The IV comes from AppUtils and is used with the shared secret key to encrypt the JSON
        // payload.
        String iv = AppUtils.getIv();
        String data = "";
        try {
            data = CryptoUtil.encrypt(content, AdConfig.SECRET_KEY, iv);
        } catch (Exception e) {
        }

        // The network call runs on the io scheduler and its result is delivered on the main
        // thread, so onSuccess can update views directly.
        ApiService.getWithdrawInfoVx(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String sign = jsonObject.getString("sign");
                    // The response's "sign" field serves as the IV for decrypting its "param"
                    // field with the same secret key.
                    String msg = CryptoUtil.decrypt(jsonObject.getString("param"), AdConfig.SECRET_KEY, sign);
                    QuestionDetailBean data = JsonUtil.fromJson(msg, QuestionDetailBean.class);
                    resultUuid = data.getWuuid();
                    items.clear();
                    items.addAll(data.getItem());
                    // The timer starts before item 0 is read. An empty item list then throws at
                    // get(0), and the catch below stops the timer and reports the failure.
                    answerTimer.start();
                    tvTitle.setText(data.getItem().get(0).getTitle());
                    // Any non-zero err_ad value marks the item as one that opens the challenge
                    // dialog on a wrong answer or timeout.
                    if (data.getItem().get(0).getErr_ad() == 0) {
                        isErrAd = false;
                    } else {
                        isErrAd = true;
                    }
                    adapter.setRightAnswer(items.get(0).getPid());
                    // Only non-empty options are added. For example, an item with A and B filled
                    // and C and D empty produces a two-row list.
                    if (!TextUtils.isEmpty(data.getItem().get(0).getA())) {
                        options.add(data.getItem().get(0).getA());
                    }
                    if (!TextUtils.isEmpty(data.getItem().get(0).getB())) {
                        options.add(data.getItem().get(0).getB());
                    }
                    if (!TextUtils.isEmpty(data.getItem().get(0).getC())) {
                        options.add(data.getItem().get(0).getC());
                    }
                    if (!TextUtils.isEmpty(data.getItem().get(0).getD())) {
                        options.add(data.getItem().get(0).getD());
                    }
                    // The postfix increment shows "1/5" and leaves pageIndex at 2, ready for the
                    // first call to showNextQuestion.
                    tvFootPage.setText(pageIndex++ + "/5");
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    answerTimer.cancel();
                    Toast.makeText(QuestionDetailActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors are left to DefaultSubscriber's handling.
                super.onError(e);
            }
        });
    }

    /**
     * Stops both quiz timers so that their callbacks do not touch the adapter or views after
     * destruction, and releases the native ad view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        if (answerTimer != null) {
            answerTimer.cancel();
        }
        if (readyTimer != null) {
            readyTimer.cancel();
        }
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

    /**
     * Bound by the generated ViewBinding to the back arrow; leaving ends the quiz without a result
     * screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ad:
                // The stored count defaults to 0 and is saved back plus one in onAdClose.
                adCount = (int) CacheUtil.get(this, "ad_num", 0);
                if (challengeDialog.isShowing()) {
                    challengeDialog.dismiss();
                }
                // The quiz advances from onAdClose, or at once if no video has loaded.
                if (ttRewardVideoAd != null) {
                    ttRewardVideoAd.showRewardVideoAd(this);
                    // Shows the tip one second after the video starts, pinned 200 pixels below the
                    // top.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TipPopup tipPopup = TipPopup.makeText(QuestionDetailActivity.this, "看完视频提升中大奖几率", Toast.LENGTH_LONG);
                            tipPopup.setGravity(Gravity.TOP, 0, 200);
                            tipPopup.show();
                        }
                    }, 1000);
                    // Clears the reference so that the same ad is not shown twice; a new one is
                    // requested when the video completes or closes.
                    ttRewardVideoAd = null;
                } else {
                    showNextQuestion();
                }
                break;
            case R.id.tv_close:
                // Compares against the label set by closeCountdown.onFinish, so taps during the
                // countdown do nothing.
                if ("关闭".equals(tvClose.getText())) {
                    challengeDialog.dismiss();
                    finish();
                }
                break;
            case R.id.tv_again:
                finish();
                break;
            // Opens the main screen with index 4 in its extras and closes the quiz.
            case R.id.tv_wallet:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("index", 4);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Advances the quiz: on pageIndex 6 it opens the result screen, otherwise it loads item
     * pageIndex - 1 and shows the ready panel.
     */
    private void showNextQuestion() {
        // Pending two-second timers and ad callbacks may still call this after finish(); the guard
        // keeps them from opening the result screen or starting timers.
        if (isFinishing()) return;
        // pageIndex is 6 only after the fifth question has been displayed, because each display
        // increments it once starting from 1.
        if (pageIndex == 6) {
            Intent intent = new Intent(this, QuestionDetailResultActivity.class);
            intent.putExtra("wuuid", resultUuid);
            startActivity(intent);
            finish();
        } else {
            tvReadyTips.setText("下一题");
            rlayoutReady.setVisibility(View.VISIBLE);
            rlayoutAnswer.setVisibility(View.GONE);
            layoutTime.setVisibility(View.GONE);
            // Starting the ready timer here means the answer timer restarts two seconds later with
            // the options refilled below.
            readyTimer.start();
            // If the server sent fewer items than pageIndex needs, the previous question's title
            // and options stay on screen while the footer still advances.
            if (items.size() > pageIndex - 1) {
                tvTitle.setText(items.get(pageIndex - 1).getTitle());
                if (items.get(pageIndex - 1).getErr_ad() == 0) {
                    isErrAd = false;
                } else {
                    isErrAd = true;
                }
                adapter.setRightAnswer(items.get(pageIndex - 1).getPid());
                // Clears the shared list in place, because the adapter holds this same list
                // object.
                options.clear();
                if (!TextUtils.isEmpty(items.get(pageIndex - 1).getA())) {
                    options.add(items.get(pageIndex - 1).getA());
                }
                if (!TextUtils.isEmpty(items.get(pageIndex - 1).getB())) {
                    options.add(items.get(pageIndex - 1).getB());
                }
                if (!TextUtils.isEmpty(items.get(pageIndex - 1).getC())) {
                    options.add(items.get(pageIndex - 1).getC());
                }
                if (!TextUtils.isEmpty(items.get(pageIndex - 1).getD())) {
                    options.add(items.get(pageIndex - 1).getD());
                }
            }
            // For example, pageIndex 3 shows "3/5" and becomes 4.
            tvFootPage.setText(pageIndex++ + "/5");

        }
    }

    /**
     * Requests a reward video for the given slot id and orientation and keeps the loaded ad in
     * ttRewardVideoAd. Its close callback advances the quiz and requests the next video.
     */
    private void loadRewardVideoAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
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
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Replaces any earlier ad that was loaded but not yet shown.
                ttRewardVideoAd = ad;
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // 点击广告
                    }

                    @Override
                    public void onAdClose() {
                        // The dialog is normally already dismissed by the ad button; the check
                        // avoids a second dismiss.
                        if (challengeDialog.isShowing()) {
                            challengeDialog.dismiss();
                        }
                        // Saves one more watched ad than the count read when the ad button was
                        // tapped.
                        CacheUtil.put(QuestionDetailActivity.this, "ad_num", adCount + 1);
                        showNextQuestion();
                        // After the first load, later requests use the regular reward slot id
                        // instead of the first-use one.
                        loadRewardVideoAd(AdConfig.TT_REWARD_VIDEO_ID, TTAdConstant.VERTICAL);
                    }

                    @Override
                    public void onVideoComplete() {
                        // Records a completed video with the analytics library, using the label
                        // from AppUtils.
                        MobclickAgent.onEvent(QuestionDetailActivity.this, "guanggao", AppUtils.getEventLabel());
                        loadRewardVideoAd(AdConfig.TT_REWARD_VIDEO_ID, TTAdConstant.VERTICAL);
                        Analytics.onEvent("event_6");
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
                // Tracks only whether a download from the ad is active; the other download states
                // leave isDownloading unchanged.
                ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        isDownloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!isDownloading) {
                            isDownloading = true;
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
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Callback of the RewardVideoAd listener: shows the same delayed top tip as the other video
     * paths.
     */
    @Override
    public void onAdShow() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TipPopup tipPopup = TipPopup.makeText(QuestionDetailActivity.this, "看完视频提升中大奖几率", Toast.LENGTH_LONG);
                tipPopup.setGravity(Gravity.TOP, 0, 200);
                tipPopup.show();
            }
        }, 1000);
    }

    /**
     * Opens a reward video through the MagicVideoView SDK; closing it advances the quiz like the
     * other video paths.
     */
    public void showMagicVideo() {
        MagicVideoView magicVideoView = new MagicVideoView(TTGApplication.getInstance(), UserManager.getUid(this), "YOUR_APP_ID", "YOUR_APP_SECRET", "YOUR_SLOT_ID", CommonUtils.getPesudoDeviceId(this) + 1, new MagicVideoListener() {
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
                        TipPopup tipPopup = TipPopup.makeText(QuestionDetailActivity.this, "看完视频提升中大奖几率", Toast.LENGTH_LONG);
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
            public void onMagicAdFailed(Response<String> magicResponse) {
                Log.d("onMagicRequest", "onMagicAdFailed" + magicResponse.body());
            }

            @Override
            public void onMagicRewarded(String s) {
                Log.d("onMagicRequest", "onMagicReward" + s);
            }

            @Override
            public void onMagicAdClose() {
                Log.d("onMagicRequest", "onMagicAdClose");
                // Closing this video advances the quiz just as closing the other reward video
                // does.
                showNextQuestion();
            }
        });
        magicVideoView.openNewVideoTask(this, true);
    }

    /**
     * Increments failCount on each failure reported through the RewardVideoAd listener.
     */
    @Override
    public void onAdFailed(String s) {
        failCount++;
        switch (failCount) {
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
        }
    }

    @Override
    public void onAdClose(float v) {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void playCompletion() {
    }

    /**
     * Number of RewardVideoAd failures seen by onAdFailed.
     */
    private int failCount = 0;
    private NativeExpressAD nativeExpressAd;
    private NativeExpressADView nativeAdView;

    /**
     * Requests one native express ad, delivered to onADLoaded. A NumberFormatException thrown
     * while building or loading it leaves the quiz without that ad.
     */
    private void loadNativeAd() {
        try {
            nativeExpressAd = new NativeExpressAD(this, buildAdSize(), AdConfig.GDT_APP_ID, AdConfig.GDT_NATIVE_EXPRESS_ID, this);
            nativeExpressAd.loadAD(1);
        } catch (NumberFormatException e) {

        }
    }

    /**
     * Asks for an ad as wide as its container, with the height left to the ad's content.
     */
    private ADSize buildAdSize() {
        int adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new ADSize(adWidth, adHeight);
    }

    /**
     * Assigned in initViews from the challenge dialog layout; it holds the native ad view.
     */
    private FrameLayout adContainer;

    /**
     * Swaps in the newly loaded ad view, releasing any earlier one, then renders it in the
     * dialog's container.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {

        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        // The container is made visible before the view is added so that the rendered ad can be
        // seen when the dialog opens.
        if (!(adContainer.getVisibility() == View.VISIBLE)) {
            adContainer.setVisibility(View.VISIBLE);
        }
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }

        // loadAD(1) asks for a single ad, so the first entry of the list is used.
        nativeAdView = adList.get(0);
        adContainer.addView(nativeAdView);

        nativeAdView.render();
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADClicked(NativeExpressADView view) {

    }

    @Override
    public void onADExposure(NativeExpressADView view) {

    }

    @Override
    public void onADClosed(NativeExpressADView view) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {

    }

    @Override
    public void onRenderFail(NativeExpressADView view) {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

}
