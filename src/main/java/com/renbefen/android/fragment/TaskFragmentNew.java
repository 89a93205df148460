/*
 * Shows a task home screen with a balance and exchange amount, a horizontal recommendation strip,
 * task cards, limited-time tasks and an auto-scrolling footer of order records, all filled from
 * one home-task request. onCreateView inflates and binds the layout once, sets up the ad and may
 * show it, wires each list to an adapter that shares one of the fragment's list fields, then
 * starts the request. The success callback refills those shared lists in place and notifies each
 * adapter; onRefresh reissues the same request. onDestroyView cancels pending requests, unbinds
 * the views and drops the kept view so the next onCreateView starts over.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbefen.android.R;
import com.renbefen.android.activity.ExchangeActivity;
import com.renbefen.android.activity.LoginActivity;
import com.renbefen.android.activity.TaskWithDrawActivity;
import com.renbefen.android.adapter.HomeFooterAdapter;
import com.renbefen.android.adapter.RecommendAdapter;
import com.renbefen.android.adapter.TaskCardAdapter;
import com.renbefen.android.adapter.TaskLimitedTimeAdapter;
import com.renbefen.android.bean.BaseData;
import com.renbefen.android.bean.GameTry;
import com.renbefen.android.bean.HomeData;
import com.renbefen.android.bean.HomeTaskBean;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.renbefen.android.widget.AutoScrollLayoutManager;
import com.renbefen.android.widget.AutoScrollRecyclerView;
import com.renbefen.android.widget.HorizontalItemDecoration;
import com.tuia.ad.Ad;
import com.tuia.ad.AdCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import unnamed.ApiService;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.CacheUtil;
import unnamed.TimeUtils;
import unnamed.UserManager;

public class TaskFragmentNew extends BaseFragment {
    /**
     * Set true by onActivityShow and false by onActivityClose of the ad callback; it is public so
     * other code can read whether the ad activity is up.
     */
    public boolean activityShowing;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_exchange_money)
    TextView tvExchangeMoney;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.recyclerview_recommend)
    RecyclerView recyclerviewRecommend;
    @BindView(R.id.recyclerview_card)
    RecyclerView recyclerviewCard;
    @BindView(R.id.recyclerview_limited_time)
    RecyclerView recyclerviewLimitedTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.footer_recyclerview)
    AutoScrollRecyclerView footerRecyclerview;
    /**
     * These four lists are handed to their adapters by reference, so onSuccess must clear and
     * refill the same objects; assigning a new list would leave an adapter showing the old one.
     */
    private List<HomeTaskBean.NavBean> navList = new ArrayList<>();
    private List<HomeTaskBean.TaskBean> taskList = new ArrayList<>();
    private List<HomeTaskBean.LimitTaskBean> limitTaskList = new ArrayList<>();
    private List<HomeData.RecordBean> recordList = new ArrayList<>();
    private RecommendAdapter recommendAdapter;
    private TaskCardAdapter taskCardAdapter;
    private TaskLimitedTimeAdapter limitedTimeAdapter;
    private HomeFooterAdapter footerAdapter;
    private Unbinder unbinder;
    private BaseData baseData;
    private View rootView;
    /**
     * A new Ad is created each time the layout is inflated; the same instance is posted on
     * EventBus when it is shown.
     */
    private Ad ad;
    /**
     * Home requests of the current view, cancelled when the view is destroyed.
     */
    private CompositeSubscription requests = new CompositeSubscription();

    public static TaskFragmentNew newInstance() {
        return new TaskFragmentNew();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused while it lives. It must be detached from its old parent
        // first, because a View with a parent cannot be added to another. This early return skips
        // binding, ad setup and loading; onDestroyView drops the view, so a recreated one gets
        // all three.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            return rootView;
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_task_new, container, false);
        // The Unbinder is kept so onDestroyView can null the bound fields and remove their click
        // listeners.
        unbinder = ButterKnife.bind(this, rootView);
        baseData = (BaseData) CacheUtil.getObject(getContext(), "ggl_base");
        // Holds the time onActivityShow last stored, as milliseconds in a string; "0" is the
        // fallback when nothing was stored yet.
        final String lastRequestTime = (String) CacheUtil.get(getContext(), "ggl_task", "0");
        ad = new Ad("YOUR_TUIA_APP_KEY", "YOUR_TUIA_SLOT_ID", UserManager.getUid(getContext()), AppUtils.getDeviceId());
        // Only the activity show and close callbacks do anything; the reward and prize callbacks
        // are left empty.
        ad.init(getActivity(), null, new AdCallBack() {
            @Override
            public void onRewardShow() {

            }

            @Override
            public void onRewardClose() {

            }

            @Override
            public void onActivityShow() {
                activityShowing = true;
                // Stored in the same millisecond-string form that the same-day check below reads
                // back.
                CacheUtil.put(getContext(), "ggl_task", System.currentTimeMillis() + "");
            }

            @Override
            public void onActivityClose() {
                activityShowing = false;
            }

            @Override
            public void onPrizeShow() {

            }

            @Override
            public void onPrizeClose() {

            }
        });
        // The ad is shown only for a logged-in user, with cached base data whose is_check is 1,
        // and only when the last stored show time is not on the same day as now.
        if (UserManager.isLogin(getContext())) {
            if (baseData != null && baseData.getIs_check() == 1 && !TimeUtils.isSameDay(System.currentTimeMillis() + "", lastRequestTime)) {
                ad.show();
                // Posting the Ad instance lets EventBus subscribers elsewhere act on the ad that
                // was just shown.
                EventBus.getDefault().post(ad);
            }
        }
        initRecyclerViews();
        loadData();
        return rootView;
    }

    private void initRecyclerViews() {
        // 推荐 RecyclerView 设置
        recyclerviewRecommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off on each list so the lists do not take part in nested
        // scrolling themselves.
        recyclerviewRecommend.setNestedScrollingEnabled(false);
        // Adds spacing between recommendation items using the dp_15 dimension.
        recyclerviewRecommend.addItemDecoration(new HorizontalItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_15)));
        recommendAdapter = new RecommendAdapter(getContext(), navList);
        recyclerviewRecommend.setAdapter(recommendAdapter);
        // 卡片任务 RecyclerView 设置
        recyclerviewCard.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerviewCard.setNestedScrollingEnabled(false);
        taskCardAdapter = new TaskCardAdapter(getContext(), taskList);
        recyclerviewCard.setAdapter(taskCardAdapter);
        // 限时任务 RecyclerView 设置
        recyclerviewLimitedTime.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerviewLimitedTime.setNestedScrollingEnabled(false);
        limitedTimeAdapter = new TaskLimitedTimeAdapter(getContext(), limitTaskList);
        recyclerviewLimitedTime.setAdapter(limitedTimeAdapter);
        // 订单记录 RecyclerView 设置，滚动到底部后回到顶部继续滚动
        footerAdapter = new HomeFooterAdapter(getContext(), recordList, 1);
        footerRecyclerview.setAdapter(footerAdapter);
        footerRecyclerview.setFocusable(false);
        footerRecyclerview.setNestedScrollingEnabled(false);
        footerRecyclerview.setLayoutManager(new AutoScrollLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts the footer moving toward its end; the list is still empty here, so motion comes
        // once records arrive.
        footerRecyclerview.smoothScrollToPosition(footerAdapter.getItemCount());
        // Keeps the footer looping: once scrolling stops with the last item fully visible, it
        // jumps back to the top and smooth-scrolls to the end again. With 10 records, last fully
        // visible position 9 equals 10 - 1, so it jumps to 0 and scrolls toward position 10.
        footerRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AutoScrollLayoutManager llm = (AutoScrollLayoutManager) recyclerView.getLayoutManager();
                    if (llm.findLastCompletelyVisibleItemPosition() == (llm.getItemCount() - 1)) {
                        llm.scrollToPosition(0);
                        footerRecyclerview.smoothScrollToPosition(footerAdapter.getItemCount());
                    }
                }
            }
        });
    }

    private void loadData() {
        requestHomeData();
    }

    private void requestHomeData() {
        // A stored uid of "0" is sent as null, so that request goes without a user id.
        String uid = "0".equals(UserManager.getUid(getContext())) ? null : UserManager.getUid(getContext());
        // Added to requests so onDestroyView can cancel it; the work runs on the IO scheduler and
        // the result is delivered on the main thread, where the views are touched.
        requests.add(ApiService.getTaskVx(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<HomeTaskBean>() {
                    @Override
                    public void onSuccess(HomeTaskBean homeTaskBean) {
                        // When the response has no balance, the money texts and taskPrice keep
                        // their previous values.
                        if (homeTaskBean.getBalance() != null) {
                            // Kept for the withdraw click, which passes it on as an extra.
                            taskPrice = homeTaskBean.getBalance().getTask_price();
                            tvMoney.setText("¥" + homeTaskBean.getBalance().getTask_price());
                            tvExchangeMoney.setText(homeTaskBean.getBalance().getDhb_price());
                        }
                        tvTime.setText(homeTaskBean.getEnd_time());
                        navList.clear();
                        navList.addAll(homeTaskBean.getNav());
                        recommendAdapter.notifyDataSetChanged();
                        taskList.clear();
                        taskList.addAll(homeTaskBean.getTask());
                        taskCardAdapter.notifyDataSetChanged();
                        limitTaskList.clear();
                        limitTaskList.addAll(homeTaskBean.getLimit_task());
                        limitedTimeAdapter.notifyDataSetChanged();
                        recordList.clear();
                        // Each order is copied into a RecordBean, the type the footer adapter
                        // shows: type goes to name and price goes to number.
                        for (HomeTaskBean.OrderBean orderBean:homeTaskBean.getOrder()){
                            HomeData.RecordBean recordBean = new HomeData.RecordBean();
                            recordBean.setAvatar(orderBean.getAvatar());
                            recordBean.setNickname(orderBean.getNickname());
                            recordBean.setTime(orderBean.getTime());
                            recordBean.setName(orderBean.getType());
                            recordBean.setNumber(orderBean.getPrice());
                            recordList.add(recordBean);
                        }
                        footerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to DefaultSubscriber's handling; the lists keep what
                        // they last held.
                        super.onError(e);
                    }
                }));
    }

    private void requestTestActivity() {
        ApiService.getGameOrders(UserManager.getUid(getContext())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<GameTry>() {
                    @Override
                    public void onSuccess(GameTry gameTry) {

                    }
                });
    }

    /**
     * Empty until a response with a balance arrives, so a withdraw opened before then receives an
     * empty string.
     */
    private String taskPrice = "";

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestHomeData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes the pending requests so no callback touches views that are about to
        // be unbound, and unlike unsubscribe() it leaves the composite usable for the next view.
        requests.clear();
        unbinder.unbind();
        // Dropping the kept view makes the next onCreateView inflate, bind and load again instead
        // of reusing a view whose bindings are gone.
        rootView = null;
    }

    @OnClick({R.id.tv_withdraw, R.id.tv_exchange})
    public void onViewClicked(View view) {
        // Either click sends a logged-out user to login first, and nothing else happens.
        if (!UserManager.isLogin(getContext())) {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.tv_withdraw:
                Intent intent = new Intent(getContext(), TaskWithDrawActivity.class);
                // The withdraw screen receives the last task balance under the account_money key.
                intent.putExtra("account_money", taskPrice);
                startActivity(intent);
                break;
            case R.id.tv_exchange:
                startActivity(new Intent(getContext(), ExchangeActivity.class));
                break;
        }
    }
}
