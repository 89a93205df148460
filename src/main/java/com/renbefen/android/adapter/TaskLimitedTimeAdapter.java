/*
 * Shows limited-time tasks in a RecyclerView, one row per list entry, and turns a row click into
 * opening that task. The static openTask is the shared entry point. A logged-out user is sent to
 * the login screen. Otherwise the task id is reported to the backend in encrypted form, and a web
 * page opens whose URL carries the device id, user id and a signed key. The adapter keeps the
 * caller's list rather than a copy, so changes show only after the caller notifies the adapter.
 */
package com.renbefen.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renbefen.android.R;
import com.renbefen.android.activity.H5Activity;
import com.renbefen.android.activity.LoginActivity;
import com.renbefen.android.bean.HomeTaskBean;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.renbefen.android.widget.TTAdManagerHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdConfig;
import unnamed.ApiService;
import unnamed.AppUtils;
import unnamed.CryptoUtil;
import com.bumptech.glide.Glide;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.UserManager;

/*
 * 限时任务，适配器
 */
public class TaskLimitedTimeAdapter extends RecyclerView.Adapter<TaskLimitedTimeAdapter.ViewHolder> {
    private Context context;
    private List<HomeTaskBean.LimitTaskBean> limitTasks;

    public TaskLimitedTimeAdapter(Context context, List<HomeTaskBean.LimitTaskBean> limitTasks){
        this.context = context;
        this.limitTasks = limitTasks;
    }

    @NonNull
    @Override
    public TaskLimitedTimeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_limit_task, parent,  false);
        return new TaskLimitedTimeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskLimitedTimeAdapter.ViewHolder holder, int position) {
        // A null entry skips every step below, so a recycled holder keeps the content and click
        // listener from its earlier binding.
        final HomeTaskBean.LimitTaskBean task = limitTasks.get(position);
        if(task != null) {
            Glide.with(context).load(task.getAvatar()).into(holder.ivPortrait);
            holder.tvTitle.setText(task.getTitle());
            holder.tvTitleDesc.setText(task.getButton_desc());
            holder.tvContentDesc.setText(task.getDesc());
            // The task is captured in a final local, so each click opens the task that was bound
            // to this row at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTask(context, task);
                }
            });
        }
    }

    /**
     * Opens a limited-time task as its row's click does; the home tab opens its task through it too.
     */
    public static void openTask(Context context, HomeTaskBean.LimitTaskBean task) {
        // Login is checked first; without it nothing is reported, signed or opened.
        if(!UserManager.isLogin(context)) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            TTAdManagerHolder.get().requestPermissionIfNecessary(context);
            // The report is sent asynchronously and does not delay the page launch below; its
            // result is not used.
            submitTaskId(context, ""+task.getId());
            String deviceid = AppUtils.getDeviceId();
            String uid = UserManager.getUid(context);
            // The signed string joins the app id, device id, the fixed "2", the uid and the app
            // secret in this order. The URL repeats the device id, the "2" as ptype and the uid as
            // appsign, so these parts need to stay in step with each other when edited.
            String signSource = "YOUR_APP_ID"+deviceid+"2"+uid+"YOUR_APP_SECRET";
            String keycode = AppUtils.sign(signSource);
            Intent intent = new Intent(context, H5Activity.class);
            // The parameters start with "&", so the task link is expected to already hold a query
            // string.
            String url = task.getLink() + "&ptype=2&deviceid="+deviceid+"&appid=YOUR_APP_ID&appsign="+uid+"&keycode="+keycode;
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * 点击任务时将任务 id 加密上报后台
     */
    private static void submitTaskId(Context context, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getUid(context));
        map.put("id", id);
        // Gson turns the two-entry map into a JSON object, which is then encrypted with the
        // configured key and IV.
        String jsonStr = new Gson().toJson(map);
        String encryptedJson = "";
        try {
            // If encryption throws, encryptedJson keeps its empty value and the request below is
            // still sent with it.
            encryptedJson = CryptoUtil.encrypt(jsonStr, AdConfig.encryptKey, AppUtils.getIv());
        } catch (Exception e) { }
        // The call runs on the io scheduler and delivers on the main thread; onSuccess is empty,
        // so the response has no effect.
        ApiService
                .getTaskResultVx(encryptedJson)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onSuccess(String bean) {
                    }
                });
    }

    @Override
    public int getItemCount() {
        return limitTasks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_portrait)
        ImageView ivPortrait;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content_desc)
        TextView tvContentDesc;
        @BindView(R.id.tv_title_desc)
        TextView tvTitleDesc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three TextViews and the ImageView marked @BindView from this row's view.
            ButterKnife.bind(this, itemView);
        }
    }
}
