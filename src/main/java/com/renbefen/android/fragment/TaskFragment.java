/*
 * Shows the task tab: a header end time, a list of task cards and an auto-scrolling ticker of
 * recent orders, all filled from one ApiService.getTaskVx call. onCreateView binds the views,
 * attaches TaskAdapter and HomeFooterAdapter to the fragment's own lists and starts loadTasks. The
 * header tap and BaseFragment's onRefresh start loadTasks again. Each response replaces both lists
 * in place and notifies the adapters, so the adapters must keep these same list objects.
 * onDestroyView nulls unbinder, and the response handler checks it before touching any view.
 */
package com.renbefen.android.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbefen.android.R;
import com.renbefen.android.adapter.HomeFooterAdapter;
import com.renbefen.android.adapter.TaskAdapter;
import com.renbefen.android.bean.HomeData;
import com.renbefen.android.bean.HomeTaskBean;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.renbefen.android.widget.AutoScrollLayoutManager;
import com.renbefen.android.widget.AutoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.ApiService;
import unnamed.BaseFragment;
import unnamed.UserManager;

/**
 * The older task tab, replaced by TaskFragmentNew: end time, card tasks and the order ticker from
 * the same task call.
 */
public class TaskFragment extends BaseFragment {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.footer_recyclerview)
    AutoScrollRecyclerView footerRecyclerview;
    @BindView(R.id.iv_header_bg)
    ImageView ivHeaderBg;

    private Unbinder unbinder;
    /**
     * The adapters hold these list objects and are only notified, never handed new lists. The
     * lists belong to the fragment, not the view, so a recreated view starts with the rows loaded
     * last.
     */
    private List<HomeTaskBean.TaskBean> tasks = new ArrayList<>();
    private List<HomeData.RecordBean> records = new ArrayList<>();
    private TaskAdapter taskAdapter;
    private HomeFooterAdapter footerAdapter;

    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_task, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setNestedScrollingEnabled(false);
        taskAdapter = new TaskAdapter(getContext(), tasks);
        recyclerview.setAdapter(taskAdapter);
        footerAdapter = new HomeFooterAdapter(getContext(), records, 1);
        footerRecyclerview.setAdapter(footerAdapter);
        footerRecyclerview.setLayoutManager(new AutoScrollLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts the slow scroll of AutoScrollLayoutManager toward position getItemCount(), one
        // past the last row held now. AutoScrollRecyclerView ignores drags, so code is the only
        // thing that moves this list.
        footerRecyclerview.smoothScrollToPosition(footerAdapter.getItemCount());
        loadTasks();
        return rootView;
    }

    private void loadTasks() {
        // A stored uid of "0" is sent as null, so "0" and no uid reach the request alike.
        String uid = "0".equals(UserManager.getUid(getContext())) ? null : UserManager.getUid(getContext());
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // views and the adapters' lists may be changed; only onSuccess is overridden here.
        ApiService.getTaskVx(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<HomeTaskBean>() {
                    @Override
                    public void onSuccess(HomeTaskBean data) {
                        // The reply can come after onDestroyView, when unbinder is null and the
                        // bound views are gone, so nothing is updated then.
                        if (unbinder == null) {
                            return;
                        }
                        tvTime.setText(data.getEnd_time());
                        tasks.clear();
                        // A null task array empties the list instead of failing; the order array
                        // below is handled the same way.
                        if (data.getTask() != null) {
                            tasks.addAll(data.getTask());
                        }
                        taskAdapter.notifyDataSetChanged();
                        records.clear();
                        if (data.getOrder() != null) {
                            // Each order is copied into a HomeData.RecordBean because the footer
                            // adapter takes records: the order's type becomes the record name and
                            // its price the record number.
                            for (HomeTaskBean.OrderBean order : data.getOrder()) {
                                HomeData.RecordBean record = new HomeData.RecordBean();
                                record.setAvatar(order.getAvatar());
                                record.setNickname(order.getNickname());
                                record.setTime(order.getTime());
                                record.setName(order.getType());
                                record.setNumber(order.getPrice());
                                records.add(record);
                            }
                        }
                        footerAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The header tap reloads the tasks.
     */
    @OnClick(R.id.iv_header_bg)
    void onViewClicked() {
        loadTasks();
    }

    /**
     * BaseFragment calls this each time the tab becomes visible again, so coming back to the tab
     * reloads the data.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        loadTasks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is nulled after unbinding because the response handler in loadTasks takes null
        // as its sign that the views are gone.
        unbinder.unbind();
        unbinder = null;
    }
}
