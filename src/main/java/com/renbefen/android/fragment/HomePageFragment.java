/*
 * Drives the home tab: on resume, on refresh and when the midnight countdown ends, it fetches the
 * home index and refills list fields that the adapters share, then redraws the money, tickers,
 * flipper, tasks, cards and limited activity. Clicks flow through onViewClicked, where tab
 * switches and section toggles work without login and every other entry sends a logged-out user to
 * login first. The sign-in and invite dialogs are built once on first use and reload their own
 * pages each time they open, and the fragment itself is the click listener for the sign-in
 * dialog's three buttons. onDestroyView cancels the countdown and clears unbinder, which async
 * callbacks check before touching views.
 */
package com.renbefen.android.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbefen.android.R;
import com.renbefen.android.activity.CardScratchRoomActivity;
import com.renbefen.android.activity.LoginActivity;
import com.renbefen.android.activity.MainActivity;
import com.renbefen.android.activity.TaskWithDrawActivity;
import com.renbefen.android.adapter.HomeCardListAdapter;
import com.renbefen.android.adapter.HomeFooterAdapter;
import com.renbefen.android.adapter.HomeHeaderAdapter;
import com.renbefen.android.adapter.InviteAdapter;
import com.renbefen.android.adapter.NewUserTaskAdapter;
import com.renbefen.android.adapter.PrizeDynamicAdapter;
import com.renbefen.android.adapter.SignWithdrawAdapter;
import com.renbefen.android.adapter.TaskLimitedTimeAdapter;
import com.renbefen.android.bean.EventSign;
import com.renbefen.android.bean.EventWithDraw;
import com.renbefen.android.bean.HomeData;
import com.renbefen.android.bean.HomeTaskBean;
import com.renbefen.android.bean.InviteDetailBean;
import com.renbefen.android.bean.SignInBean;
import com.renbefen.android.bean.SignWithdrawBean;
import com.renbefen.android.bean.UserInfoBean;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.renbefen.android.util.UmengUtil;
import com.renbefen.android.widget.AutoScrollLayoutManager;
import com.renbefen.android.widget.AutoScrollRecyclerView;
import com.renbefen.android.widget.CommonDialog;
import com.renbefen.android.widget.GridSpacingItemDecoration;
import com.tuia.ad.Ad;
import com.tuia.ad.AdCallBack;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.ApiService;
import unnamed.AppUtils;
import unnamed.AvatarLoader;
import unnamed.BaseFragment;
import unnamed.SpanUtils;
import unnamed.UserManager;

/**
 * Home tab: the user's money, prize tickers, new-user tasks or the limited activity, the scratch
 * cards and the entries to sign in, invite, withdraw and the other tabs. Data comes from
 * ApiService.getHomeIndex; the sign-in and invite dialogs load their own pages.
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * ButterKnife fills these fields in onCreateView and unbind clears them in onDestroyView, so
     * they may only be touched while the view exists.
     */
    @BindView(R.id.header_recyclerview)
    AutoScrollRecyclerView headerRecyclerview;
    @BindView(R.id.footer_recyclerview)
    AutoScrollRecyclerView footerRecyclerview;
    @BindView(R.id.card_recyclerview)
    RecyclerView cardRecyclerview;
    @BindView(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.rlayout_withdraw)
    RelativeLayout rlayoutWithdraw;
    @BindView(R.id.rlayout_custom)
    RelativeLayout rlayoutCustom;
    @BindView(R.id.rlayout_lucky)
    RelativeLayout rlayoutLucky;
    @BindView(R.id.iv_invite)
    ImageView ivInvite;
    @BindView(R.id.tv_total_money)
    TextView tvMoney;
    @BindView(R.id.rlayout_sign)
    RelativeLayout rlayoutSign;
    @BindView(R.id.rlayout_invite)
    RelativeLayout rlayoutInvite;
    @BindView(R.id.rlayout_wallet)
    RelativeLayout rlayoutWallet;
    @BindView(R.id.rlayout_earn)
    RelativeLayout rlayoutEarn;
    @BindView(R.id.rlayout_help)
    RelativeLayout rlayoutHelp;
    @BindView(R.id.newUserRecycler)
    RecyclerView newUserRecycler;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.iv_earn)
    ImageView ivEarn;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.tv_title_desc)
    TextView tvTitleDesc;
    @BindView(R.id.llayout_new_user)
    LinearLayout llayoutNewUser;
    @BindView(R.id.tv_scratch_nums)
    TextView tvScratchNums;
    @BindView(R.id.tv_new_task)
    TextView tvNewTask;
    @BindView(R.id.new_task_line)
    View newTaskLine;
    @BindView(R.id.layout_new_task)
    LinearLayout layoutNewTask;
    @BindView(R.id.tv_limit_activity)
    TextView tvLimitActivity;
    @BindView(R.id.limit_activity_line)
    View limitActivityLine;
    @BindView(R.id.layout_limit_activity)
    LinearLayout layoutLimitActivity;
    @BindView(R.id.layout_limit)
    RelativeLayout layoutLimit;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_get_prize)
    TextView tvGetPrize;

    /**
     * Non-null only between onCreateView and onDestroyView; loadHomeData's callback uses it to
     * tell whether the views still exist.
     */
    private Unbinder unbinder;
    private HomeCardListAdapter cardAdapter;
    private HomeHeaderAdapter headerAdapter;
    private HomeFooterAdapter footerAdapter;
    private NewUserTaskAdapter newUserTaskAdapter;
    private PrizeDynamicAdapter prizeDynamicAdapter;
    private CommonDialog signDialog;
    private TextView tvSignDays;
    private SignWithdrawAdapter signWithdrawAdapter;
    /**
     * Owned here and handed to SignWithdrawAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<SignWithdrawBean.ListBean> signRows = new ArrayList<>();
    /**
     * Index into signRows of the withdraw row last tapped; it starts at 0 and is checked against
     * signRows' size before use.
     */
    private int signRow;
    private CommonDialog inviteDialog;
    private InviteAdapter inviteAdapter;
    private List<InviteDetailBean.InfoBean> invites = new ArrayList<>();
    /**
     * cards, records and newTasks are the exact lists the adapters were built with, so reassigning
     * them would detach the adapters from the data.
     */
    private List<HomeData.ListBean> cards = new ArrayList<>();
    private List<HomeData.RecordBean> records = new ArrayList<>();
    private List<HomeData.NewTaskBean> newTasks = new ArrayList<>();
    /**
     * Limited activity from the last home load, which may be null; tv_get_prize does nothing while
     * it is null.
     */
    private HomeTaskBean.LimitTaskBean limit;
    /**
     * The user's task balance, passed to the withdraw screen as "account_money".
     */
    private String money = "0.00";
    private Ad ad;
    /**
     * At most one timer runs, because showCountdown cancels the previous one before starting
     * another.
     */
    private CountDownTimer countDownTimer;

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initRecyclerViews();
        // The new-user task section is the one shown first.
        showSection(true);
        return rootView;
    }

    private void initRecyclerViews() {
        headerAdapter = new HomeHeaderAdapter(getContext(), records, 1);
        headerRecyclerview.setAdapter(headerAdapter);
        headerRecyclerview.setLayoutManager(new AutoScrollLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        headerRecyclerview.smoothScrollToPosition(headerAdapter.getItemCount());

        footerAdapter = new HomeFooterAdapter(getContext(), records, 1);
        footerRecyclerview.setAdapter(footerAdapter);
        // Not focusable, so it does not take focus inside the page; nested scrolling off leaves
        // scrolling to the enclosing page.
        footerRecyclerview.setFocusable(false);
        footerRecyclerview.setNestedScrollingEnabled(false);
        footerRecyclerview.setLayoutManager(new AutoScrollLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        footerRecyclerview.smoothScrollToPosition(footerAdapter.getItemCount());
        // This adapter is never attached to a RecyclerView; showHomeData uses it only to build and
        // bind rows for the ViewFlipper.
        prizeDynamicAdapter = new PrizeDynamicAdapter(getContext(), records);

        // Four equal columns, with dp_10 spacing that also applies at the outer edges.
        newUserRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        newUserRecycler.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.dp_10), true));
        newUserRecycler.setNestedScrollingEnabled(false);
        newUserTaskAdapter = new NewUserTaskAdapter(getContext(), newTasks, 1);
        newUserRecycler.setAdapter(newUserTaskAdapter);
        newUserTaskAdapter.setListener(new NewUserTaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(String money, int status, int nid) {
                // Task actions need a user, so a logged-out tap opens login and nothing else.
                if (!UserManager.isLogin(getContext())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // Status 0: not enough cards scratched yet; 1: ready to cash out; else already done.
                if (status == 0) {
                    Toast.makeText(getContext(), "刮卡张数未达标", Toast.LENGTH_SHORT).show();
                } else if (status == 1) {
                    withdrawNewTask(nid);
                } else {
                    Toast.makeText(getContext(), "您已经提现", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cardRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        cardRecyclerview.setNestedScrollingEnabled(false);
        cardAdapter = new HomeCardListAdapter();
        cardRecyclerview.setAdapter(cardAdapter);
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes cards because cards is the list given to
                // cardAdapter.setNewData.
                openCard(cards.get(position));
            }
        });
    }

    private void loadHomeData() {
        // Each load restarts the countdown, so it is recomputed against the current clock on every
        // resume and refresh.
        showCountdown();
        // A stored user id of "0" is sent as null, which is the request without a user.
        String uid = "0".equals(UserManager.getUid(getContext())) ? null : UserManager.getUid(getContext());
        // The request runs on an io thread and the callback on the main thread, where the views
        // may be touched.
        ApiService.getHomeIndex(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<HomeData>(getContext()) {
                    @Override
                    public void onSuccess(HomeData data) {
                        // The response can arrive after onDestroyView has run, and then the bound
                        // views are gone.
                        if (unbinder == null) {
                            return;
                        }
                        showHomeData(data);
                    }
                });
    }

    private void showHomeData(HomeData data) {
        showUser(data.getUser());
        if (data.getToday() != null) {
            // Shows today's text with the num value picked out in red; when today is null the
            // previous text stays.
            SpanUtils.setHighlightText(tvTitleDesc, data.getToday(), data.getNum() + "", Color.parseColor("#F03838"));
        }
        tvScratchNums.setText(data.getFinish());

        // The adapters keep these list instances, so they are refilled in place.
        cards.clear();
        if (data.getList() != null) {
            cards.addAll(data.getList());
        }
        // setNewData receives the same cards instance, so cardAdapter and openCard always read the
        // same list.
        cardAdapter.setNewData(cards);
        records.clear();
        if (data.getRecord() != null) {
            records.addAll(data.getRecord());
        }
        // Header and footer both read records, so one refill of records feeds both tickers.
        headerAdapter.notifyDataSetChanged();
        footerAdapter.notifyDataSetChanged();

        // The prize dynamics flip one PrizeDynamicAdapter row per winner record.
        viewFlipper.stopFlipping();
        // Old rows are removed first, so the flipper never mixes rows from two loads.
        viewFlipper.removeAllViews();
        for (int i = 0; i < records.size(); i++) {
            // View type 0 is passed directly; each row is built and bound once, by its record
            // index, and never recycled.
            RecyclerView.ViewHolder row = prizeDynamicAdapter.onCreateViewHolder(viewFlipper, 0);
            prizeDynamicAdapter.onBindViewHolder(row, i);
            viewFlipper.addView(row.itemView);
        }
        // Flipping starts only with two or more rows; zero records leave the flipper empty and one
        // record shows a single still row.
        if (records.size() > 1) {
            viewFlipper.startFlipping();
        }
        newTasks.clear();
        if (data.getNew_task() != null) {
            newTasks.addAll(data.getNew_task());
        }
        newUserTaskAdapter.notifyDataSetChanged();

        // Replaced on every load; when it is null the limited-activity views keep their earlier
        // content, but the prize button stops acting.
        limit = data.getLimit();
        if (limit != null) {
            Glide.with(this).load(limit.getAvatar()).into(ivPic);
            tvTitle.setText(limit.getTitle());
            tvDesc.setText(limit.getDesc());
            tvGetPrize.setText(limit.getButton_desc());
        }
    }

    /**
     * Avatar and task balance of the user the home data names; placeholders when logged out.
     */
    private void showUser(UserInfoBean.UserBean user) {
        if (user != null) {
            // The same string is shown with a ¥ prefix and later passed to the withdraw screen,
            // e.g. "12.50" shows as ¥12.50.
            money = user.getTask_price();
            AvatarLoader.load(getContext(), ivPortrait, user.getAvatar(), R.drawable.icon_default_portrait);
        } else {
            // With no user the balance falls back to "0.00", so the withdraw screen never gets a
            // stale figure from an earlier user.
            money = "0.00";
            ivPortrait.setImageResource(R.drawable.icon_default_portrait);
        }
        tvMoney.setText("¥" + money);
    }

    /**
     * Counts down the hours and minutes left until the cards reset at midnight.
     */
    private void showCountdown() {
        Calendar midnight = Calendar.getInstance();
        // Tomorrow at 00:00:00.000 local time, built by adding one day and zeroing the time
        // fields.
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer runs for the milliseconds left until that midnight and ticks each second.
        countDownTimer = new CountDownTimer(midnight.getTimeInMillis() - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors, so the display drops whole minutes: at 22:30:30,
                // 5,370,000 ms remain, which is 89 minutes, shown as 01 and 29.
                long minutesLeft = millisUntilFinished / 60000;
                tvHour.setText(String.format("%02d", minutesLeft / 60));
                tvMinute.setText(String.format("%02d", minutesLeft % 60));
            }

            @Override
            public void onFinish() {
                // At midnight the home data reloads, and loadHomeData starts the next day's
                // countdown.
                loadHomeData();
            }
        }.start();
    }

    /**
     * The new-user task tab and the limited-activity tab share one place on the page.
     */
    private void showSection(boolean newTask) {
        tvNewTask.setTextColor(Color.parseColor(newTask ? "#F03838" : "#666666"));
        tvLimitActivity.setTextColor(Color.parseColor(newTask ? "#666666" : "#F03838"));
        // The underlines use INVISIBLE so the tab headers keep their size, while the content areas
        // use GONE so only one takes space.
        newTaskLine.setVisibility(newTask ? View.VISIBLE : View.INVISIBLE);
        limitActivityLine.setVisibility(newTask ? View.INVISIBLE : View.VISIBLE);
        llayoutNewUser.setVisibility(newTask ? View.VISIBLE : View.GONE);
        layoutLimit.setVisibility(newTask ? View.GONE : View.VISIBLE);
    }

    private void openCard(HomeData.ListBean card) {
        // A logged-out tap opens login instead of a scratch room.
        if (!UserManager.isLogin(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        Intent intent = new Intent(getContext(), CardScratchRoomActivity.class);
        // CardScratchRoomActivity reads these extra keys; note that "unit" carries the card's
        // point value.
        intent.putExtra("most_prize", card.getTitle());
        intent.putExtra("card_id", card.getCard_id());
        intent.putExtra("code", card.getCode());
        intent.putExtra("unit", card.getPoint());
        intent.putExtra("bg_img", card.getBg_img());
        intent.putExtra("bg_color", card.getBg_color());
        startActivity(intent);
    }

    private void withdrawNewTask(int nid) {
        // Uses the stored uid as it stands, since login was checked before this is reached.
        ApiService.newbodyWithdraw(UserManager.getUid(getContext()), nid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getContext()) {
                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(getContext(), "提现成功", Toast.LENGTH_SHORT).show();
                        // EventWithDraw goes to any EventBus subscribers, and the reload brings
                        // back the tasks' new status.
                        EventBus.getDefault().post(new EventWithDraw());
                        loadHomeData();
                    }
                });
    }

    /**
     * The check-in page: sign in, double today's coins, and cash out the amount picked among the
     * sign-in withdraw rows.
     */
    private void showSignDialog() {
        // Built once and reused; the dialog's views stay bound to signRows and signWithdrawAdapter
        // for the fragment's life.
        if (signDialog == null) {
            View view = View.inflate(getContext(), R.layout.dialog_sign, null);
            tvSignDays = view.findViewById(R.id.tv_sign_days);
            RecyclerView rows = view.findViewById(R.id.recyclerview);
            rows.setLayoutManager(new GridLayoutManager(getContext(), 3));
            signWithdrawAdapter = new SignWithdrawAdapter(getContext(), signRows);
            signWithdrawAdapter.setItemClickListener(new SignWithdrawAdapter.SignWithdrawItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Only records the choice; the withdraw button reads it later.
                    signRow = position;
                }
            });
            rows.setAdapter(signWithdrawAdapter);
            view.findViewById(R.id.tv_sign).setOnClickListener(this);
            view.findViewById(R.id.tv_double).setOnClickListener(this);
            view.findViewById(R.id.tv_withdraw).setOnClickListener(this);
            signDialog = new CommonDialog(getContext(), view);
        }
        // The page reloads on every open, before show, while the dialog at first shows whatever it
        // held before.
        loadSignPage();
        signDialog.show();
    }

    private void loadSignPage() {
        String uid = UserManager.getUid(getContext());
        // Two independent requests; either may finish first, and each updates only its own part of
        // the dialog.
        ApiService.getCheckInPage(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<SignInBean>(getContext()) {
                    @Override
                    public void onSuccess(SignInBean data) {
                        tvSignDays.setText("已连续签到" + data.getSign_days() + "天");
                    }
                });
        ApiService.getCheckWithdrawPage(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<SignWithdrawBean>(getContext()) {
                    @Override
                    public void onSuccess(SignWithdrawBean data) {
                        // Refilled in place because signWithdrawAdapter holds this list.
                        signRows.clear();
                        if (data.getList() != null) {
                            signRows.addAll(data.getList());
                        }
                        signWithdrawAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The sign-in dialog's buttons: sign in and double post EventSign, the withdraw posts
     * EventWithDraw; each reloads the page.
     */
    @Override
    public void onClick(View v) {
        // Only the sign-in dialog's three buttons use this listener; any id other than tv_withdraw
        // or tv_sign goes to checkDouble, which is tv_double.
        String uid = UserManager.getUid(getContext());
        rx.Observable<String> call;
        if (v.getId() == R.id.tv_withdraw) {
            // Stops a withdraw before the rows load or when the picked index lies beyond the
            // current list, e.g. signRow 2 with only 2 rows.
            if (signRow >= signRows.size()) {
                return;
            }
            call = ApiService.checkWxWithdraw(uid, signRows.get(signRow).getPrice());
        } else {
            call = v.getId() == R.id.tv_sign ? ApiService.checkIn(uid) : ApiService.checkDouble(uid);
        }
        // Captured as a final value so the async callback can pick the toast and event after the
        // call returns.
        final boolean withdraw = v.getId() == R.id.tv_withdraw;
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getContext()) {
                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(getContext(), withdraw ? "提现成功" : "签到成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(withdraw ? new EventWithDraw() : new EventSign());
                        // Reloads the sign days and withdraw rows so the dialog reflects the
                        // action.
                        loadSignPage();
                    }
                });
    }

    /**
     * The invite page: 15 slots with the invited users; tapping a slot shares the invitation.
     */
    private void showInviteDialog() {
        // Built once; invites and inviteAdapter stay bound to it for the fragment's life.
        if (inviteDialog == null) {
            View view = View.inflate(getContext(), R.layout.dialog_invite, null);
            RecyclerView slots = view.findViewById(R.id.recyclerview);
            slots.setLayoutManager(new GridLayoutManager(getContext(), 5));
            inviteAdapter = new InviteAdapter(getContext(), invites);
            inviteAdapter.setListener(new InviteAdapter.OnInviteClickListener() {
                @Override
                public void onInviteClick(int position) {
                    // Every slot shares the same invitation; the tapped position is not used.
                    invite();
                }
            });
            slots.setAdapter(inviteAdapter);
            inviteDialog = new CommonDialog(getContext(), view);
        }
        ApiService.getInvitePage(UserManager.getUid(getContext())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<InviteDetailBean>(getContext()) {
                    @Override
                    public void onSuccess(InviteDetailBean data) {
                        // Refilled in place because inviteAdapter holds this list.
                        invites.clear();
                        if (data.getInfo() != null) {
                            invites.addAll(data.getInfo());
                        }
                        inviteAdapter.notifyDataSetChanged();
                    }
                });
        // The dialog shows at once and its slots update when the invite page arrives.
        inviteDialog.show();
    }

    private void invite() {
        // The shared link is the invite page beside the agreement page, with the user's uid as a
        // query parameter.
        String url = appPage("invite") + "?uid=" + UserManager.getUid(getContext());
        // Only success and error show a toast; a cancelled share shows nothing.
        new UmengUtil(getActivity()).share(UmengUtil.WEIXIN, getString(R.string.invite_title), getString(R.string.invite_desc), url, null, new UmengUtil.ShareCallBack() {
            @Override
            public void onShareResult(SHARE_MEDIA platform) {
                Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareCancel(SHARE_MEDIA platform) {
            }
        });
    }

    /**
     * The lucky draw is the Tuia activity ad, as in the task and wallet tabs.
     */
    private void showLucky() {
        if (ad == null) {
            // Created on first use with the uid at that moment; later calls reuse it, so a uid
            // change afterwards does not reach it.
            ad = new Ad("YOUR_TUIA_APP_KEY", "YOUR_TUIA_SLOT_ID", UserManager.getUid(getContext()), AppUtils.getDeviceId());
            ad.init(getActivity(), null, new AdCallBack() {
                @Override
                public void onActivityShow() {
                }

                @Override
                public void onActivityClose() {
                }

                @Override
                public void onRewardShow() {
                }

                @Override
                public void onRewardClose() {
                }

                @Override
                public void onPrizeShow() {
                }

                @Override
                public void onPrizeClose() {
                }
            });
        }
        ad.show();
    }

    /**
     * The app.example setting names the agreement page; the shared invite page sits beside it.
     */
    private static String appPage(String page) {
        String agreement = System.getProperty("app.example", "http://app.example/agreement");
        // Keeps the property up to and including its last slash and appends page, so
        // "a/b/agreement" gives "a/b/invite"; with no slash, lastIndexOf returns -1 and only the
        // page name remains.
        return agreement.substring(0, agreement.lastIndexOf('/') + 1) + page;
    }

    private void selectTab(int index) {
        // Tab switching needs MainActivity as host; under any other activity the call does
        // nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).selectTab(index);
        }
    }

    @OnClick({R.id.rlayout_withdraw, R.id.rlayout_custom, R.id.rlayout_lucky, R.id.iv_invite, R.id.tv_total_money,
            R.id.rlayout_sign, R.id.rlayout_invite, R.id.rlayout_wallet, R.id.rlayout_earn, R.id.rlayout_help,
            R.id.layout_new_task, R.id.layout_limit_activity, R.id.tv_get_prize})
    void onViewClicked(View view) {
        // These entries need no login and return here; only the cases that fall through reach the
        // login check.
        switch (view.getId()) {
            case R.id.rlayout_wallet:
            case R.id.tv_total_money:
                // Wallet and the money label both open tab index 4; earn opens tab 1.
                selectTab(4);
                return;
            case R.id.rlayout_earn:
                selectTab(1);
                return;
            case R.id.rlayout_help:
            case R.id.rlayout_custom:
                // No page for help or service is named anywhere in the app.
                return;
            case R.id.layout_new_task:
                showSection(true);
                return;
            case R.id.layout_limit_activity:
                showSection(false);
                return;
        }
        // The remaining entries act for the user, so a logged-out user goes to login instead.
        if (!UserManager.isLogin(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.rlayout_withdraw:
                Intent intent = new Intent(getContext(), TaskWithDrawActivity.class);
                // Passes the balance from the last showUser, which is "0.00" until home data
                // arrives.
                intent.putExtra("account_money", money);
                startActivity(intent);
                break;
            case R.id.rlayout_sign:
                showSignDialog();
                break;
            case R.id.iv_invite:
            case R.id.rlayout_invite:
                showInviteDialog();
                break;
            case R.id.rlayout_lucky:
                showLucky();
                break;
            case R.id.tv_get_prize:
                // limit can still be null if the home data has not loaded or carried no limited
                // activity.
                if (limit != null) {
                    TaskLimitedTimeAdapter.openTask(getContext(), limit);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the tab returns to the foreground, which also restarts the countdown.
        loadHomeData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadHomeData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled first so no further tick writes to the hour and minute views after they are
        // unbound.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        viewFlipper.stopFlipping();
        // Clearing unbinder after unbinding is what tells pending callbacks that the views are
        // gone.
        unbinder.unbind();
        unbinder = null;
    }
}
