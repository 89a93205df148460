/*
 * Shows withdraw amounts in a RecyclerView, one row per list entry, each with a "¥" price and a
 * status tag. The adapter keeps the caller's list and one selected index, which starts at 0, so
 * the first row begins selected. A row click reports its position to the listener, moves the
 * selection there and rebinds every row so that only that row is marked selected. A click changes
 * the selection only after a listener has been set.
 */
package com.renbefen.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbefen.android.R;
import com.renbefen.android.bean.SignWithdrawBean;

import java.util.List;

/**
 * 签到提现金额列表
 */
public class SignWithdrawAdapter extends RecyclerView.Adapter<SignWithdrawAdapter.ViewHolder> {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据
     */
    private List<SignWithdrawBean.ListBean> items;
    /**
     * 选中的位置
     */
    private int selectedPosition = 0;
    /**
     * 单个条目点击事件
     */
    private SignWithdrawItemClickListener itemClickListener;

    public void setItemClickListener(SignWithdrawItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The caller's list is kept by reference, so later edits to it appear only after a notify
     * call.
     */
    public SignWithdrawAdapter(Context context, List<SignWithdrawBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public SignWithdrawAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign_withdraw, parent, false);
        return new SignWithdrawAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SignWithdrawAdapter.ViewHolder holder, final int position) {
        // Text and tag are set only for a non-empty list and a non-null entry; otherwise a
        // recycled row keeps its old text, but the click handler and selected state below are
        // still applied.
        if (items != null && items.size() > 0) {
            final SignWithdrawBean.ListBean item = items.get(position);
            if (item != null) {
                holder.tvMoney.setText("¥" + item.getPrice());
                // Status 0 gives the gray "待解锁" tag; any other value, such as 1 or 2, gives the
                // green "可提现" tag.
                if (item.getStatus() == 0) {
                    holder.tvTag.setText("待解锁");
                    holder.tvTag.setBackground(context.getResources().getDrawable(R.drawable.shape_sign_withdraw_tag_gray));
                } else {
                    holder.tvTag.setText("可提现");
                    holder.tvTag.setBackground(context.getResources().getDrawable(R.drawable.shape_sign_withdraw_tag_green));
                }
            }
        }
        // The handler captures the position of this bind; notifyDataSetChanged rebinds all rows so
        // the selected flag below is applied to each of them again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click neither moves the selection nor refreshes the
                // list.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        // The flag is written on every bind because a recycled view still holds the selected state
        // of the row it showed before. For example, after row 2 is clicked, row 0 is rebound
        // unselected.
        if (position == selectedPosition) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
    }

    /**
     * The constructor's list must be non-null, since the count reads it without a null check.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.rlayout_bg)
        RelativeLayout rlayoutBg;
        @BindView(R.id.tv_tag)
        TextView tvTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the clicked row's adapter position before the adapter moves its selection there.
     */
    public interface SignWithdrawItemClickListener {
        void onItemClick(int position);
    }
}
