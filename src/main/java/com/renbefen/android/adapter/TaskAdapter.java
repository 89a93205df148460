/*
 * Binds the home screen task cards. Each card shows the task's icon, title and prize, a hint with
 * the remaining count, a status button, and a progress bar sized from the user's count against the
 * task limit. The bar and the hint position depend on the container's measured width, so that work
 * is posted to run after layout. Tapping a card opens login when the user is signed out, and
 * otherwise opens the withdraw screen with the card id and prize.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbefen.android.R;
import com.renbefen.android.activity.LoginActivity;
import com.renbefen.android.activity.WithDrawActivity;
import com.renbefen.android.bean.HomeTaskBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import unnamed.AvatarLoader;
import unnamed.ScreenUtils;
import unnamed.SpanUtils;
import unnamed.UserManager;

/**
 * 首页任务卡片列表
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

    /**
     * 上下文
     */
    private Context context;
    /**
     * tasks
     */
    private List<HomeTaskBean.TaskBean> tasks;

    /**
     * Stores the caller's list by reference; it must not be null because binding and counting read
     * it directly.
     */
    public TaskAdapter(Context context, List<HomeTaskBean.TaskBean> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @NonNull
    @Override
    public TaskAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_task, parent, false);
        return new TaskAdapter.ViewHolder(view);
    }

    /**
     * Shared by all holders: each posted runnable writes its own container width here just before
     * using it, so the field holds the width measured most recently.
     */
    private int progressWidth;

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // A null entry skips all binding, so a recycled card keeps its previous content and click
        // handler.
        final HomeTaskBean.TaskBean task = tasks.get(position);
        if (task != null) {
            AvatarLoader.load(this.context, holder.ivCardBg, task.getIcon(), R.drawable.home_card_bg);
            holder.tvTitle.setText(task.getTitle());
            holder.tvPrice.setText(task.getPrize());
            // With my_num 2 and limit_num 5, the tip becomes "还需3次" and is passed to SpanUtils
            // with the "还需" prefix and color #333333. Counts at or above the limit show "已达标".
            if (task.getMy_num() < task.getLimit_num()) {
                SpanUtils.setHighlightText(holder.tvTips, "还需" + (task.getLimit_num() - task.getMy_num()) + "次", "还需", Color.parseColor("#333333"));
            } else {
                holder.tvTips.setText("已达标");
            }
            // Status 1 gives "去提现" and status 2 gives "已提现", both in #333333 on the dialog button
            // shape. Any other status gives "任务中" in #999999 on the gray shape.
            if (task.getStatus() == 1) {
                holder.tvStatus.setText("去提现");
                holder.tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_dialog));
                holder.tvStatus.setTextColor(Color.parseColor("#333333"));
            } else if (task.getStatus() == 2) {
                holder.tvStatus.setText("已提现");
                holder.tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_dialog));
                holder.tvStatus.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.tvStatus.setText("任务中");
                holder.tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_gray_bg));
                holder.tvStatus.setTextColor(Color.parseColor("#999999"));
            }

            // Runs before the dp2px conversions used in the posted task below.
            ScreenUtils.init(context);
            // post queues the work on the view's message queue, so it runs after this bind
            // returns, by which point the container normally has a measured width.
            holder.rlayoutProgress.post(new Runnable() {
                @Override
                public void run() {
                    // A limit of zero or less returns before any division by it, which leaves the
                    // bar and the tip laid out as they were.
                    if (task.getLimit_num() <= 0) return;
                    progressWidth = holder.rlayoutProgress.getMeasuredWidth();
                    ViewGroup.LayoutParams params = holder.ivProgress.getLayoutParams();
                    // The filled width is my_num * width / limit_num in integer math. For example,
                    // 3 of 10 in a 300 px container gives 90 px. Any result below 15dp is raised
                    // to 15dp.
                    if (task.getMy_num() * progressWidth / task.getLimit_num() < ScreenUtils.dp2px(15.0F)) {
                        params.width = ScreenUtils.dp2px(15.0F);
                    } else {
                        params.width = task.getMy_num() * progressWidth / task.getLimit_num();
                    }
                    holder.ivProgress.setLayoutParams(params);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvTips.getLayoutParams();
                    // The tip follows the end of the bar only while the task is unfinished and bar
                    // end + 50dp still fits in the container. For example, if 50dp is 150 px, a 90
                    // px bar in 300 px fits (240 ≤ 300). Otherwise the tip is pinned to the right.
                    if (task.getMy_num() < task.getLimit_num() && (task.getMy_num() * progressWidth / task.getLimit_num() + ScreenUtils.dp2px(50.0F)) <= progressWidth) {
                        // Passing 0 removes a right alignment that this recycled view may still
                        // carry from an earlier bind.
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        // A bar shorter than 15dp puts the tip at a fixed 35dp left margin; a
                        // longer bar puts it 20dp past the bar's end. Both use a 5dp top margin.
                        if (task.getMy_num() * progressWidth / task.getLimit_num() < ScreenUtils.dp2px(15.0F)) {
                            layoutParams.setMargins(ScreenUtils.dp2px(35.0F), ScreenUtils.dp2px(5.0F), 0, 0);
                        } else {
                            layoutParams.setMargins(task.getMy_num() * progressWidth / task.getLimit_num() + ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(5.0F), 0, 0);
                        }
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    holder.tvTips.setLayoutParams(layoutParams);
                }
            });
            // The login check runs at click time, so signing in after the bind still leads to the
            // withdraw screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserManager.isLogin(context)) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        Intent intent = new Intent(context, WithDrawActivity.class);
                        // The withdraw screen receives the card id as "type" and the prize string
                        // as "account_money".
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
        return tasks.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind from the views in the item layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_card_bg)
        RoundedImageView ivCardBg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.iv_progress)
        ImageView ivProgress;
        @BindView(R.id.rlayout_progress)
        RelativeLayout rlayoutProgress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
