/*
 * Binds task rows, each showing an icon loaded with Glide, a title, a colored status label, a
 * progress line and a result. Status 2 shows completed wording in red. Every other status shows
 * "可提现" or "进行中" in green, with done and remaining counts and the prize. A tap opens login when
 * the user is signed out, and otherwise opens the withdraw screen with the same two extras the
 * home cards send.
 */
package com.renbefen.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbefen.android.R;
import com.renbefen.android.activity.LoginActivity;
import com.renbefen.android.activity.WithDrawActivity;
import com.renbefen.android.bean.HomeTaskBean;

import java.util.List;

import unnamed.UserManager;
import com.bumptech.glide.Glide;

/**
 * 任务卡片列表
 */
public class TaskCardAdapter extends RecyclerView.Adapter<TaskCardAdapter.ViewHolder> {

    /**
     * 上下文
     */
    private Context context;
    /**
     * tasks
     */
    private List<HomeTaskBean.TaskBean> tasks;

    /**
     * Keeps the caller's list by reference; it must be non-null because it is read without checks.
     */
    public TaskCardAdapter(Context context, List<HomeTaskBean.TaskBean> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @NonNull
    @Override
    public TaskCardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task, parent, false);
        return new TaskCardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // For a null entry nothing is bound, so a recycled row keeps its old content and click
        // handler.
        final HomeTaskBean.TaskBean task = tasks.get(position);
        if (task != null) {
            // load the task icon into the portrait view
            Glide.with(this.context).load(task.getIcon()).into(holder.ivPortrait);
            holder.tvTitle.setText(task.getTitle());
            // Status 2 replaces the counts and the prize with fixed "已完成" text and a red label.
            if (task.getStatus() == 2) {
                holder.tvStatusDesc.setText("已完成");
                holder.tvStatusDesc.setTextColor(Color.parseColor("#E83632"));
                holder.tvContentDesc.setText("请期待下次任务");
                holder.tvResult.setText("已完成");
            } else {
                // Only status 1 reads "可提现"; any other value, such as 0 or 3, reads "进行中", and
                // both use the same green color.
                if (task.getStatus() == 1) {
                    holder.tvStatusDesc.setText("可提现");
                } else {
                    holder.tvStatusDesc.setText("进行中");
                }
                holder.tvStatusDesc.setTextColor(Color.parseColor("#19BE6B"));
                // Remaining is the limit minus the done count, never below 0. For example, 3 of 5
                // gives "已刮3张  还需2张".
                holder.tvContentDesc.setText("已刮" + task.getMy_num() + "张  还需" + Math.max(0, task.getLimit_num() - task.getMy_num()) + "张");
                // The prize string goes straight into the result view.
                holder.tvResult.setText(task.getPrize());
            }
            // The login state is read when the row is tapped, not when it is bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserManager.isLogin(context)) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        Intent intent = new Intent(context, WithDrawActivity.class);
                        intent.putExtra("type", task.getCard_id());
                        intent.putExtra("account_money", task.getPrize());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns the size of the list given to the constructor.
        return tasks.size();
    }

    /**
     * ButterKnife fills these fields from the item_task layout when the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_portrait)
        ImageView ivPortrait;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_status_desc)
        TextView tvStatusDesc;
        @BindView(R.id.tv_content_desc)
        TextView tvContentDesc;
        @BindView(R.id.tv_result)
        TextView tvResult;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
