/*
 * Shows a list of questions with a looping ticker of win records and a grid of new-user tasks, all
 * filled from one API call that writes into list fields shared with their adapters and then
 * notifies them. The view is built once in onCreateView and reused until onDestroyView cancels
 * pending question requests, unbinds the views and drops the cached view. Tapping a task sends the
 * user to login, opens a task dialog that can only be closed after a three-second countdown, or,
 * for status 1, opens a withdraw dialog whose confirm button posts the withdrawal and reloads the
 * list. An express ad is requested when the view is built and fills the task dialog's ad
 * container. A feed-ad loader can fill the same container instead, and a task-ad loader sets the
 * dialog's image and the link it opens.
 */
package com.renbefen.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.renbefen.android.R;
import com.renbefen.android.activity.H5Activity;
import com.renbefen.android.activity.LoginActivity;
import com.renbefen.android.adapter.NewUserTaskAdapter;
import com.renbefen.android.adapter.QuestionAdapter;
import com.renbefen.android.adapter.QuestionWinRecordAdapter;
import com.renbefen.android.bean.HomeData;
import com.renbefen.android.bean.QuestionListData;
import com.renbefen.android.bean.TaskAdBean;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.renbefen.android.widget.AutoScrollLayoutManager;
import com.renbefen.android.widget.AutoScrollRecyclerView;
import com.renbefen.android.widget.CommonDialog;
import com.renbefen.android.widget.GridSpacingItemDecoration;
import com.renbefen.android.widget.TTAdManagerHolder;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import unnamed.AdConfig;
import unnamed.ApiService;
import unnamed.BaseFragment;
import unnamed.AppUtils;
import unnamed.SpanUtils;
import unnamed.UserManager;

/**
 * Implements OnClickListener for the withdraw dialog's two buttons and the express-ad listener for
 * callbacks from the request made in loadExpressAd.
 */
public class QuestionFragment extends BaseFragment implements View.OnClickListener,NativeExpressAD.NativeExpressADListener {
    /**
     * Set in onCreateView when the view is first built, and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Cached view, reused across onCreateView calls until onDestroyView sets it to null.
     */
    private View rootView;
    private QuestionAdapter questionAdapter;
    private QuestionWinRecordAdapter winRecordAdapter;
    private NewUserTaskAdapter newUserTaskAdapter;
    @BindView(R.id.iv_header_bg)
    ImageView ivHeaderBg;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerview_win_record)
    AutoScrollRecyclerView recyclerviewWinRecord;
    @BindView(R.id.tv_scratch_nums)
    TextView tvScratchNums;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.llayout_new_user)
    LinearLayout llayoutNewUser;
    @BindView(R.id.newUserRecycler)
    RecyclerView newUserRecycler;
    private TextView tvAdClose,tvAdTitle,tvAdDesc;
    /**
     * Built once per view, with outside touches and back presses disabled, so the countdown close
     * label is the only way to dismiss it.
     */
    private CommonDialog taskDialog;
    /**
     * Also passed to the feed ad as a creative view in bindFeedAdView, so taps anywhere in the
     * dialog count as ad clicks.
     */
    private View taskDialogView;
    private LinearLayout layoutTaskAd;
    private ImageView ivAdClose, ivTaskAdImage;
    /**
     * Shared by the express ad and the feed ad. Each loader removes the container's children
     * before adding its own view, so only the most recent ad stays visible.
     */
    private FrameLayout adContainer;
    /**
     * Started each time the task dialog is shown. It gates the close label, because the dismiss
     * handler only reacts to the text that onFinish writes.
     */
    private CountDownTimer closeCountDown;
    /**
     * The same list instance is handed to newUserTaskAdapter, so loadQuestions refills it in place
     * instead of replacing it.
     */
    private List<HomeData.NewTaskBean> newTasks = new ArrayList<>();
    private TextView tvMoney,tvWithdraw,tvClose;
    /**
     * Holds the id of the task that withdraw() sends to the server.
     */
    private int withdrawNid;
    /**
     * While this is empty, tapping the task ad layout does nothing.
     */
    private String taskAdUrl = "";
    public static QuestionFragment newInstance() {
        return new QuestionFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is built once per view and reused while it lives. It is detached from its old
        // parent first, because adding a view that still has a parent throws
        // IllegalStateException. Binding, dialogs and adapters are set up only in the else
        // branch, so they exist exactly once per view; onDestroyView drops the view with them.
        if (null != rootView) {
            ViewParent parent = rootView.getParent();
            if (null != parent && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_question, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // The ad loader is created with the application context. For this reason, download ads
            // need the activity set on them later, in loadFeedAd and bindFeedAdView.
            TTAdManager ttAdManager = TTAdManagerHolder.get();
            TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
            adNative = ttAdManager.createAdNative(getContext().getApplicationContext());
            loadExpressAd();

            taskDialogView = View.inflate(getContext(), R.layout.dialog_task, null);
            tvAdClose = taskDialogView.findViewById(R.id.tv_ad_close);
            ivAdClose = taskDialogView.findViewById(R.id.iv_ad_close);
            taskDialog = new CommonDialog(getContext(), taskDialogView);
            taskDialog.setCanceledOnTouchOutside(false);
            taskDialog.setCancelable(false);
            adContainer = taskDialogView.findViewById(R.id.ad_container);
            layoutTaskAd = taskDialogView.findViewById(R.id.layout_task_ad);
            // Opens the task ad link in an H5Activity. The click is ignored until loadTaskAd has
            // set a non-empty URL.
            layoutTaskAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(taskAdUrl)) {
                        Intent intent = new Intent(getContext(), H5Activity.class);
                        intent.putExtra("url", taskAdUrl);
                        startActivity(intent);
                    }
                }
            });
            tvAdTitle = taskDialogView.findViewById(R.id.tv_ad_title);
            tvAdDesc = taskDialogView.findViewById(R.id.tv_ad_desc);
            // Dismisses only when the label shows the text that onFinish sets. While the countdown
            // is running, the label shows digits and taps are ignored.
            tvAdClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("关闭".equals(tvAdClose.getText())) {
                        taskDialog.dismiss();
                    }
                }
            });
            // Runs for 3000 ms with a tick every 1000 ms. Each tick shows the whole seconds left
            // using integer division, so 2500 ms left shows "2". onFinish then switches the label
            // to the close text.
            closeCountDown = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long l) {
                    tvAdClose.setText(String.valueOf(l / 1000));
                    ivAdClose.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    tvAdClose.setText("关闭");
                    ivAdClose.setVisibility(View.GONE);
                }
            };

            // Both buttons of the withdraw dialog go to this fragment's onClick, which withdraws
            // or dismisses the dialog.
            View withdrawDialogView = View.inflate(getContext(), R.layout.dialog_withdraw_guide, null);
            tvMoney = withdrawDialogView.findViewById(R.id.tv_money);
            tvWithdraw = withdrawDialogView.findViewById(R.id.tv_withdraw);
            tvWithdraw.setOnClickListener(this);
            tvClose = withdrawDialogView.findViewById(R.id.tv_close);
            tvClose.getPaint().setAntiAlias(true);
            tvClose.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvClose.setOnClickListener(this);
            withdrawDialog = new CommonDialog(getContext(), withdrawDialogView);

            // A four-column grid. The spacing decoration uses the same column count, with a gap of
            // dp_10 and edge spacing turned on.
            newUserRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
            newUserRecycler.addItemDecoration(new GridSpacingItemDecoration(4, getContext().getResources().getDimensionPixelSize(R.dimen.dp_10), true));
            newUserTaskAdapter = new NewUserTaskAdapter(getContext(),newTasks,2);
            newUserRecycler.setAdapter(newUserTaskAdapter);
            newUserTaskAdapter.setListener(new NewUserTaskAdapter.OnTaskClickListener() {
                @Override
                public void onTaskClick(String money, int status, int nid) {
                    // A user who is not logged in is sent to LoginActivity, and no dialog is
                    // shown.
                    if (!UserManager.isLogin(getContext())) {
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                        return;
                    }
                    // status 0 and any value other than 1 open the task dialog with different
                    // titles. Only status 1 opens the withdraw dialog.
                    if (status == 0) {
                        tvAdTitle.setText("您闯关次数未达标");
                        tvAdDesc.setText("次数达标马上提现至微信");
                        taskDialog.show();
                        closeCountDown.start();
                    } else if (status == 1) {
                        // withdraw() reads this later when tv_withdraw is tapped, so it always
                        // holds the nid of the last status-1 task clicked.
                        withdrawNid = nid;
                        tvMoney.setText(money);
                        withdrawDialog.show();
                    } else {
                        tvAdTitle.setText("您已经体现");
                        tvAdDesc.setText("次数达标马上提现至微信");
                        taskDialog.show();
                        closeCountDown.start();
                    }
                }
            });

            // Runs last, because it depends on the views that ButterKnife bound above.
            setupRecyclers();
        }
        return rootView;
    }

    /**
     * Sets up the question list and the win-record ticker. The ticker loops by jumping back to the
     * top each time it reaches the end.
     */
    private void setupRecyclers() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        questionAdapter = new QuestionAdapter();
        recyclerview.setAdapter(questionAdapter);

        // winNotes is initialized where it is declared, so it already exists here. loadQuestions
        // later refills the same list in place.
        winRecordAdapter = new QuestionWinRecordAdapter(getContext(), winNotes);
        recyclerviewWinRecord.setAdapter(winRecordAdapter);
        recyclerviewWinRecord.setLayoutManager(new AutoScrollLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts scrolling toward the end of the list. The scroll listener below restarts this
        // scroll each time it stops at the last item.
        recyclerviewWinRecord.smoothScrollToPosition(winRecordAdapter.getItemCount());

        recyclerviewWinRecord.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example with 5 notes: when scrolling stops with index 4 fully visible, the list
                // jumps to position 0 and scrolls toward the end again. If scrolling stops
                // elsewhere, nothing happens.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AutoScrollLayoutManager layoutManager = (AutoScrollLayoutManager) recyclerView.getLayoutManager();
                    int last = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (last == layoutManager.getItemCount() - 1) {
                        layoutManager.scrollToPosition(0);
                        recyclerviewWinRecord.smoothScrollToPosition(winRecordAdapter.getItemCount());
                    }
                }
            }
        });
    }

    /**
     * Fetches the task ad, loads its image into ivTaskAdImage and stores the link used by the
     * layoutTaskAd click handler. The signature is a hash of the app id, device id, the literal
     * "2", the user id and the app secret, combined in that order.
     */
    private void loadTaskAd() {
        final String deviceId = AppUtils.getDeviceId();
        final String uid = UserManager.getUid(getContext());
        String sign = AppUtils.sign("YOUR_APP_ID" +deviceId+"2"+ uid +"YOUR_APP_SECRET");
        ApiService.getTaskAds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<TaskAdBean>() {
                    @Override
                    public void onSuccess(TaskAdBean data) {
                        if (data.getAds() != null) {
                            Glide.with(QuestionFragment.this.getContext())
                                    .load(data.getAds().getImgurl())
                                    .into(ivTaskAdImage);
                            // Type 1 uses the jump URL unchanged. Any other type adds query
                            // parameters for the device, the app, the user and the signature,
                            // using "&", so the jump URL must already contain a "?".
                            if (data.getType() == 1) {
                                taskAdUrl = data.getAds().getJumpurl();
                            } else {
                                taskAdUrl = data.getAds().getJumpurl() + "&ptype=2&deviceid=" + deviceId + "&appid=YOUR_APP_ID&appsign=" + uid + "&keycode=" + sign;
                            }
                        }
                    }
                });
    }

    /**
     * Shared with winRecordAdapter, which reads this list directly.
     */
    private List<QuestionListData.NotesBean> winNotes = new ArrayList<>();

    /**
     * Question requests of the current view, cancelled when the view is destroyed.
     */
    private CompositeSubscription requests = new CompositeSubscription();

    /**
     * Called from onVisible, from onResume and after a successful withdrawal, so it can run
     * several times. Each success replaces the data in every section. A uid of "0" is sent as
     * null.
     */
    private void loadQuestions() {
        requests.add(ApiService.getWithdrawList("0".equals(UserManager.getUid(getContext())) ? null : UserManager.getUid(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<QuestionListData>() {
                    @Override
                    public void onSuccess(QuestionListData data) {
                        // A corner radius of 35 pixels is applied to the header background bitmap.
                        RoundedCorners roundedCorners = new RoundedCorners(35);
                        Glide.with(QuestionFragment.this.getContext())
                                .load(R.drawable.question_header_bg)
                                .apply(RequestOptions.bitmapTransform(roundedCorners))
                                .into(ivHeaderBg);
                        // Highlights the num value inside the today text in red.
                        SpanUtils.setHighlightText(tvTips, data.getToday(), data.getNum() + "", Color.parseColor("#F03838"));
                        tvScratchNums.setText(data.getFinish());
                        questionAdapter.setNewData(data.getList());
                        questionAdapter.setLayoutType(data.getNum());

                        // Refills the shared list in place, then tells the adapter the whole data
                        // set has changed.
                        winNotes.clear();
                        winNotes.addAll(data.getNotes());
                        winRecordAdapter.notifyDataSetChanged();

                        // The new-user section is shown only when the server returns at least one
                        // task. A null or empty list hides it and leaves newTasks unchanged.
                        if (data.getNew_task() != null && data.getNew_task().size() != 0) {
                            llayoutNewUser.setVisibility(View.VISIBLE);
                            newTasks.clear();
                            newTasks.addAll(data.getNew_task());
                            newUserTaskAdapter.notifyDataSetChanged();
                        } else {
                            llayoutNewUser.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);

                    }
                }));
    }

    /**
     * Pending requests are cancelled before unbinding, so no callback writes to unbound views.
     * Setting rootView to null makes the next onCreateView rebuild the view, including its dialogs
     * and adapters.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requests.clear();
        unbinder.unbind();
        rootView = null;
        // A recreated view loads its own express ad.
        if (expressAdView != null) {
            expressAdView.destroy();
            expressAdView = null;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads each time the fragment becomes visible. onResume also reloads, so both can fire
        // for one return to the screen.
        loadQuestions();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QuestionFragment");
        loadQuestions();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuestionFragment");
    }

    @OnClick({R.id.tv_go})
    public void onViewClicked() {
    }

    /**
     * These views belong to the feed ad currently shown. They are reassigned on each feed load and
     * read by bindFeedAdView.
     */
    private TextView adTitle;
    private ImageView adImage;
    private FrameLayout adVideoContainer;

    private ImageView adIcon;
    private TextView adDesc;
    private TextView adSource;
    private Button adCreativeButton;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw:
                withdraw();
                break;
            case R.id.tv_close:
                withdrawDialog.dismiss();
                break;
        }
    }

    private TTAdNative adNative;
    private CommonDialog withdrawDialog;

    /**
     * Posts a withdrawal for the current user and withdrawNid. On success it shows a toast, closes
     * the dialog and reloads the list, so the task statuses are fetched again.
     */
    private void withdraw() {
        ApiService.newbodyWithdraw(UserManager.getUid(getContext()), withdrawNid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getContext(), true, UserManager.getUid(getContext())) {
                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(QuestionFragment.this.getContext(),"提现成功",Toast.LENGTH_SHORT).show();
                        withdrawDialog.dismiss();
                        loadQuestions();
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                    }
                });
    }

    /**
     * Ads from every feed load are appended here. The random pick below chooses from this whole
     * list.
     */
    private List<TTFeedAd> feedAds = new ArrayList<>();

    private void loadFeedAd() {
        // Asks for up to 3 feed ads with images sized 640 by 320 and deep-link support.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.TT_FEED_AD_ID)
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
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                for (TTFeedAd ad : ads) {
                    ad.setActivityForDownloadApp(getActivity());
                    feedAds.add(ad);
                }

                // index is 0, 1 or 2. If it is past the end of the list, the first ad is used; for
                // example, with 2 ads an index of 2 picks ad 0.
                int index = new Random().nextInt(3);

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

                // Image mode 3 uses the large-picture layout and mode 5 uses the video layout. For
                // any other mode, nothing is shown.
                if (ad.getImageMode() == 3) {
                    //大图广告样式
                    View adItemView = LayoutInflater.from(getContext())
                            .inflate(R.layout.listitem_ad_large_pic_dialog, adContainer, false);

                    adTitle = adItemView.findViewById(R.id.tv_listitem_ad_title);
                    adImage = adItemView.findViewById(R.id.iv_listitem_image);
                    adIcon = adItemView.findViewById(R.id.iv_listitem_icon);
                    adDesc = adItemView.findViewById(R.id.tv_listitem_ad_desc);
                    adSource = adItemView.findViewById(R.id.tv_listitem_ad_source);
                    adCreativeButton = adItemView.findViewById(R.id.btn_listitem_creative);

                    // Clearing the container also removes an express ad view that is shown there.
                    adContainer.removeAllViews();
                    adContainer.addView(adItemView);

                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        TTImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getContext())
                                    .load(image.getImageUrl())
                                    .into(adImage);
                        }
                    }
                    // If the description is empty, the title is shown in its place.
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        adDesc.setText(ad.getDescription());
                    } else {
                        adDesc.setText(ad.getTitle());
                    }
                    bindFeedAdView(adContainer, adCreativeButton, ad);
                } else if (ad.getImageMode() == 5) {
                    //视频广告样式
                    View adItemView = LayoutInflater.from(getContext())
                            .inflate(R.layout.listitem_ad_large_video_dialog, adContainer, false);

                    adTitle = adItemView.findViewById(R.id.tv_listitem_ad_title);
                    adImage = adItemView.findViewById(R.id.iv_listitem_image);
                    adIcon = adItemView.findViewById(R.id.iv_listitem_icon);
                    adDesc = adItemView.findViewById(R.id.tv_listitem_ad_desc);
                    adSource = adItemView.findViewById(R.id.tv_listitem_ad_source);
                    adCreativeButton = adItemView.findViewById(R.id.btn_listitem_creative);
                    adVideoContainer = adItemView.findViewById(R.id.iv_listitem_video);

                    adContainer.removeAllViews();
                    adContainer.addView(adItemView);

                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        adDesc.setText(ad.getDescription());
                    } else {
                        adDesc.setText(ad.getTitle());
                    }

                    //如果是视频类型广告的话，这一步就是视频播放器的view，可以直接添加到你们的容器view中
                    View video = ad.getAdView();
                    // The player view is added only when it has no parent, because adding a view
                    // that already has a parent throws IllegalStateException.
                    if (video != null && video.getParent() == null) {
                        adVideoContainer.removeAllViews();
                        adVideoContainer.addView(video);
                    }
                    bindFeedAdView(adContainer, adCreativeButton, ad);
                }
            }
        });
    }

    /**
     * Registers the container as the ad's click area, and the button plus the whole task dialog
     * view as its creative area. It then fills the title, the source (with a fixed label when the
     * source is null) and the icon, and sets the button for the ad's interaction type.
     */
    private void bindFeedAdView(View view, Button button, TTFeedAd ad) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(button);
        ctaViews.add(taskDialogView);

        //可以被点击的view, 也可以把convertView放进来意味item可被点击
        ad.registerViewForInteraction((ViewGroup) view, clickViews, ctaViews, new TTNativeAd.AdInteractionListener() {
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

        adTitle.setText(ad.getTitle());
        adSource.setText(ad.getSource() == null ? "广告来源" : ad.getSource());

        TTImage image = ad.getIcon();
        if (image != null && image.isValid()) {
            Glide.with(getContext()).load(image.getImageUrl()).into(adIcon);
        }

        // 交互类型：2 浏览器，3 落地页，4 下载，5 拨号
        switch (ad.getInteractionType()) {
            // For download ads, the activity is set because the loader was created with the
            // application context. A download listener also keeps the button text in step with the
            // download state.
            case 4:
                //createAdNative 时传入的是 ApplicationContext，下载类广告需在此传入 activity
                if (getContext() instanceof Activity) {
                    ad.setActivityForDownloadApp(getActivity());
                }
                button.setVisibility(View.GONE);
                bindDownloadListener(button, ad);
                break;
            case 5:
                button.setVisibility(View.GONE);
                button.setText("立即拨打");
                break;
            case 3:
            case 2:
                button.setVisibility(View.GONE);
                button.setText("查看详情");
                break;
            default:
                button.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each download state reported by the ad SDK to the text on the button.
     */
    private void bindDownloadListener(Button button, TTFeedAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
                button.setText("开始下载");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                // A total of zero or less would divide by zero, so a fixed progress of 0 is shown
                // instead.
                if (totalBytes <= 0L) {
                    button.setText("下载中 进度: 0");
                } else {
                    // Uses long arithmetic, for example 3000000 × 100 / 12000000 = 25%.
                    // Multiplying before dividing keeps the percentage from being truncated to 0.
                    button.setText("下载中 进度: " + currBytes * 100L / totalBytes + "%");
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                if (totalBytes <= 0L) {
                    button.setText("下载暂停 进度 0");
                } else {
                    button.setText("下载暂停 进度: " + currBytes * 100L / totalBytes + "%");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                button.setText("重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                button.setText("点击打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                button.setText("点击安装");
            }

            private boolean isValid() {
                return true;
            }
        });
    }

    private NativeExpressAD expressAD;
    private NativeExpressADView expressAdView;

    /**
     * Requests one ad in full width with automatic height. A NumberFormatException from the
     * constructor is swallowed, so in that case no ad appears.
     */
    private void loadExpressAd() {
        try {
            expressAD = new NativeExpressAD(getActivity(), createAdSize(), AdConfig.GDT_APP_ID, AdConfig.GDT_NATIVE_EXPRESS_ID, this);
            expressAD.loadAD(1);
        } catch (NumberFormatException e) {

        }
    }

    private ADSize createAdSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    /**
     * Destroys the previous ad view, makes the container visible and empties it, then adds and
     * renders the first ad in the list.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        if (expressAdView != null) {
            expressAdView.destroy();
        }
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        expressAdView = adList.get(0);
        adContainer.addView(expressAdView);
        expressAdView.render();
    }

    @Override
    public void onNoAD(AdError adError) {
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }
}
