/*
 * Shows the wallet page: the user's avatar, nickname, reward and exchange balances, and a list of
 * card entries, with taps that open settings, withdrawal and exchange screens. onCreateView
 * inflates and binds once per view lifetime, registers for bus events, sets up an ad and shows it
 * when the conditions hold. setupRecycler then either fetches the profile or fills logged-out
 * placeholders. loadUserInfo is the one fetch path, reused on login, logout and withdrawal events
 * and on refresh, and its result writes the cache, the user store and the bound views.
 * onDestroyView unregisters, cancels pending fetches, unbinds and drops the view, and must follow
 * a completed onCreateView.
 */
package com.renbefen.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.renbefen.android.R;
import com.renbefen.android.TTGApplication;
import com.renbefen.android.activity.ExchangeActivity;
import com.renbefen.android.activity.LoginActivity;
import com.renbefen.android.activity.SettingActivity;
import com.renbefen.android.activity.TaskWithDrawActivity;
import com.renbefen.android.adapter.WalletWithdrawAdapter;
import com.renbefen.android.bean.BaseData;
import com.renbefen.android.bean.EventLogin;
import com.renbefen.android.bean.EventLogout;
import com.renbefen.android.bean.EventWithDraw;
import com.renbefen.android.bean.UserInfoBean;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.renbefen.android.widget.SpacesItemDecoration;
import com.tuia.ad.Ad;
import com.tuia.ad.AdCallBack;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import unnamed.ApiService;
import unnamed.AppUtils;
import unnamed.AvatarLoader;
import unnamed.BaseFragment;
import unnamed.CacheUtil;
import unnamed.ResultCodes;
import unnamed.TimeUtils;
import unnamed.UserManager;

public class LoginSuccessFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and used once in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * True between the ad's onActivityShow and onActivityClose callbacks, false before the first
     * showing.
     */
    public boolean isAdShowing;

    /**
     * The inflated layout. While it is non-null, onCreateView returns it as is; onDestroyView sets
     * it back to null.
     */
    private View rootView;

    private WalletWithdrawAdapter adapter;

    private Ad ad;

    /**
     * Base settings read from the cache under ggl_base. When this is null, the ad is never shown.
     */
    private BaseData baseData;

    /**
     * Last task_price from a loaded profile, sent to the withdrawal screen. It stays empty until a
     * profile loads, so a tap before that sends an empty string.
     */
    private String accountMoney = "";

    /**
     * Profile requests of the current view, cancelled when the view is destroyed.
     */
    private CompositeSubscription requests = new CompositeSubscription();

    /**
     * The bound views are valid only between bind and unbind. After onDestroyView they are null.
     */
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_refresh_time)
    TextView tvRefreshTime;
    @BindView(R.id.layout_award)
    RelativeLayout layoutAward;
    @BindView(R.id.layout_exchange)
    RelativeLayout layoutExchange;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_award)
    TextView tvAward;
    @BindView(R.id.tv_exchange_money)
    TextView tvExchangeMoney;

    public static LoginSuccessFragment newInstance() {
        return new LoginSuccessFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is returned without inflating again while it lives. onDestroyView
        // drops it with its bindings, so a recreated view is inflated, bound and loaded anew.
        if (rootView != null) {
            // A cached view still attached to an earlier container is detached first. A view can
            // have only one parent, so adding it again without this would throw.
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_wallet, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // Registration happens only on fresh inflation, which matches the single unregister in
        // onDestroyView. EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);

        baseData = (BaseData) CacheUtil.getObject(getContext(), "ggl_base");

        // Milliseconds string written by onActivityShow. It defaults to "0" when the ad has never
        // been shown.
        String lastShowTime = (String) CacheUtil.get(getContext(), "ggl_personal", "0");

        ad = new Ad("YOUR_TUIA_APP_KEY", "YOUR_TUIA_SLOT_ID", UserManager.getUid(getContext()), AppUtils.getDeviceId());
        // Only onActivityShow and onActivityClose act; the other four callbacks are empty.
        ad.init(getActivity(), null, new AdCallBack() {
            @Override
            public void onActivityShow() {
                isAdShowing = true;
                // The show time is recorded here, when the ad actually appears, not when show() is
                // called. That time is what the throttle check below compares against.
                CacheUtil.put(getContext(), "ggl_personal", System.currentTimeMillis() + "");
            }

            @Override
            public void onActivityClose() {
                isAdShowing = false;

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

        // Show the ad only to logged-in users, when enabled, and not again within the period of the last showing
        if (UserManager.isLogin(getContext())) {
            if (baseData != null && baseData.getIs_check() == 1 && !TimeUtils.isSameDay(System.currentTimeMillis() + "", lastShowTime)) {
                ad.show();
                // Any subscriber to Ad elsewhere receives this instance. This fragment subscribes
                // only to the logout, login and withdrawal events.
                EventBus.getDefault().post(ad);
            }
        }

        setupRecycler();

        return rootView;
    }

    /**
     * Runs once per inflated view. Calling it again on the same RecyclerView would stack another
     * spacing decoration.
     */
    private void setupRecycler() {

        adapter = new WalletWithdrawAdapter();

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setFocusable(false);
        // The spacing comes from the dp_15 dimension, converted to whole pixels for the current
        // screen density.
        recyclerview.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_15)));
        recyclerview.setAdapter(adapter);

        if (UserManager.isLogin(getContext())) {

            loadUserInfo();

        } else {
            Glide.with(getContext())
                    .load(R.drawable.icon_default_portrait)
                    .into(ivPortrait);

            // Logged-out state: passing null clears the list, and fixed texts show a login prompt
            // and zero balances. The same block appears in onEventLogout and onRefresh, so change
            // all three together.
            adapter.setNewData(null);
            tvNickname.setText("请登录");
            tvRefreshTime.setText("");
            tvAward.setText("¥0.00");
            tvExchangeMoney.setText("0");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unsubscribes pending profile requests before unbind, so no onSuccess can write to views
        // that are about to be nulled. clear() leaves the composite usable for the next view.
        requests.clear();
        unbinder.unbind();
        // Dropping the cached view makes the next onCreateView inflate, bind, register and load
        // again.
        rootView = null;
    }

    @OnClick({R.id.iv_setting, R.id.iv_portrait, R.id.tv_nickname, R.id.layout_award, R.id.layout_exchange})
    public void onViewClicked(View view) {

        // A tap from a logged-out user always opens login, and no case of the switch runs.
        if (!UserManager.isLogin(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }

        switch (view.getId()) {
            case R.id.iv_setting:

                startActivity(new Intent(getContext(), SettingActivity.class));

                break;
            case R.id.iv_portrait:
            case R.id.tv_nickname:

                if (!UserManager.isLogin(getContext())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

                break;
            case R.id.layout_award:
            {
                // Sends the last loaded task_price as the extra account_money, the same raw string
                // shown in tvAward without its ¥ prefix.
                Intent intent = new Intent(getContext(), TaskWithDrawActivity.class);

                intent.putExtra("account_money", accountMoney);

                startActivity(intent);
            }

            break;
            case R.id.layout_exchange:

                startActivity(new Intent(getContext(), ExchangeActivity.class));

                break;
        }
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread, because onSuccess writes to
     * views. Each subscription goes into requests so onDestroyView can cancel it. Overlapping
     * triggers start separate requests, and the last one to finish sets the views.
     */
    private void loadUserInfo() {
        requests.add(ApiService.getUserProfile(UserManager.getUid(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<UserInfoBean>(getContext()) {
                    @Override
                    public void onSuccess(UserInfoBean data) {
                        // A response without a user changes nothing, so the previous views and
                        // accountMoney stay as they were.
                        if (data.getUser() != null) {
                            // Persists the whole response, then refreshes the stored uid and
                            // nickname, before the screen is updated.
                            CacheUtil.saveObject(LoginSuccessFragment.this.getContext(), data, UserManager.USER_INFO_KEY);
                            UserManager.saveUid(TTGApplication.getInstance(), data.getUser().getUid());
                            UserManager.saveNickname(TTGApplication.getInstance(), data.getUser().getNickname());

                            tvNickname.setText(data.getUser().getNickname());
                            AvatarLoader.load(LoginSuccessFragment.this.getContext(), ivPortrait, data.getUser().getAvatar(), R.drawable.icon_default_portrait);
                            tvRefreshTime.setText(data.getUser().getInfo());

                            adapter.setNewData(data.getUser().getCard_type());

                            // Kept raw for the withdrawal screen. The award text adds a ¥ prefix,
                            // so "12.50" shows as ¥12.50.
                            accountMoney = data.getUser().getTask_price();

                            tvAward.setText("¥" + data.getUser().getTask_price());
                            tvExchangeMoney.setText(data.getUser().getDhb_price());
                        }
                    }

                    @Override
                    public void onApiError(int errNo, String errMsg, Object data) {
                        super.onApiError(errNo, errMsg, data);
                        // After the default error handling, an expired token logs the user out.
                        // This method itself does not reset the views.
                        if (errNo == ResultCodes.CODE_TOKEN_EXPIRED) {
                            UserManager.logout(LoginSuccessFragment.this.getContext());
                        }
                    }
                }));
    }

    /**
     * The login state is read again from UserManager, not taken from the event. A user who is
     * still logged in is reloaded; otherwise the placeholders are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogout(EventLogout eventLogout) {
        if (UserManager.isLogin(getContext())) {

            loadUserInfo();

        } else {
            Glide.with(getContext())
                    .load(R.drawable.icon_default_portrait)
                    .into(ivPortrait);

            adapter.setNewData(null);
            tvNickname.setText("请登录");
            tvRefreshTime.setText("");
            tvAward.setText("¥0.00");
            tvExchangeMoney.setText("0");
        }
    }

    /**
     * Delivered on the main thread. It reloads only when the store confirms a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventLogin eventLogin) {
        if (UserManager.isLogin(getContext())) {
            loadUserInfo();
        }
    }

    /**
     * Refreshes the balances and card list after a withdrawal event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWithDraw(EventWithDraw eventWithDraw) {
        loadUserInfo();
    }

    /**
     * Same branch as in setupRecycler, run after the base class's refresh.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (UserManager.isLogin(getContext())) {

            loadUserInfo();

        } else {
            Glide.with(getContext())
                    .load(R.drawable.icon_default_portrait)
                    .into(ivPortrait);

            adapter.setNewData(null);
            tvNickname.setText("请登录");
            tvRefreshTime.setText("");
            tvAward.setText("¥0.00");
            tvExchangeMoney.setText("0");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause bracket the time the page is visible,
        // for analytics.
        MobclickAgent.onPageStart("LoginSuccessFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginSuccessFragment");
    }

}
