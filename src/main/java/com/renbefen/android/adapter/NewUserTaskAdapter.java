/*
 * Shows new-user tasks as a fixed set of rows, each with a status image, a target text and a money
 * text. The RecyclerView calls onCreateViewHolder, which inflates item_new_user_task through
 * inflateViewHolder, and onBindViewHolder, which hands the row to bindItem. bindItem fills the row
 * from the task at the same position: the status picks the image and money text, and displayMode
 * picks the target text. A click on a row with a task passes its price, status and nid to the
 * listener given to setListener.
 */
package com.renbefen.android.adapter;

import android.content.Context;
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
import com.renbefen.android.bean.HomeData;

import java.util.List;

import com.bumptech.glide.Glide;

public class NewUserTaskAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HomeData.NewTaskBean> tasks;
    /**
     * A value of 1 gives the 刮…张 target text; any other value gives 答…关.
     */
    private int displayMode;

    public NewUserTaskAdapter(Context context, List<HomeData.NewTaskBean> tasks, int displayMode) {
        this.context = context;
        this.tasks = tasks;
        this.displayMode = displayMode;
    }

    @Override
    public int getItemCount() {
        // Always four rows, whatever the list size. bindItem leaves rows past the list blank.
        return 4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving it to the RecyclerView to add the view.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_new_user_task, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, final int position) {
        // Positions run from 0 to 3. A row past the end of a shorter or null list is left
        // untouched and gets no click listener.
        if (tasks == null || tasks.size() <= position) return;
        // A null entry leaves the row's views as they were; the click listener is still set but
        // ignores the click.
        final HomeData.NewTaskBean task = tasks.get(position);
        if (task != null) {
            // Status 0 and 1 clear the money text. Any other status, such as 2 or -1, shows the
            // opened image and the price after ¥, so a price of 5 reads ¥5.
            if (task.getStatus() == 0) {
                Glide.with(context).load(R.drawable.bg_home_close).into(holder.ivStatus);
                holder.tvMoney.setText("");
            } else if (task.getStatus() == 1) {
                Glide.with(context).load(R.drawable.bg_home_opening).into(holder.ivStatus);
                holder.tvMoney.setText("");
            } else {
                Glide.with(context).load(R.drawable.bg_home_opened).into(holder.ivStatus);
                holder.tvMoney.setText("¥" + task.getPrice());
            }
            if (displayMode == 1) {
                holder.tvTarget.setText("刮" + task.getLimit_num() + "张");
            } else {
                holder.tvTarget.setText("答" + task.getLimit_num() + "关");
            }
        }
        // Each bind replaces the row's earlier listener. The adapter's listener field is read when
        // the click happens, so a listener set after binding still gets the call.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && task != null) {
                    listener.onTaskClick(task.getPrice(),task.getStatus(),task.getNid());
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_target)
        TextView tvTarget;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * While this is null, clicks on rows do nothing.
     */
    private OnTaskClickListener listener;

    public void setListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    public interface OnTaskClickListener{
        void onTaskClick(String money,int status,int nid);
    }
}
