/*
 * Shows withdrawal amount rows with single selection and a status tag per row. One position is
 * tracked as selected and drawn through the item view's selected state. A click stores the new
 * position, rebinds every row so the old selection clears, then passes the position to the
 * optional listener. selectedPosition starts at 0, so the first row appears selected before any
 * click.
 */
package com.renbefen.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbefen.android.R;
import com.renbefen.android.bean.WithDrawType;

import java.util.List;

/*
 * 提现金额列表，适配器
 */
public class WithdrawTypeAdapter extends RecyclerView.Adapter<WithdrawTypeAdapter.ViewHolder> {
    private Context context;
    private List<WithDrawType.RowBean> rows;
    /**
     * A value outside the list matches no row, so no row is drawn as selected.
     */
    private int selectedPosition;
    private OnItemClickListener listener;

    public WithdrawTypeAdapter(Context context, List<WithDrawType.RowBean> rows){
        this.context = context;
        this.rows = rows;
    }

    @NonNull
    @Override
    public WithdrawTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw, parent,  false);
        return new WithdrawTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawTypeAdapter.ViewHolder holder, final int position) {
        WithDrawType.RowBean row = rows.get(position);
        // For a null row the two texts keep whatever the recycled holder showed before, while the
        // tag is hidden below.
        if(row != null) {
            holder.tvMoney.setText(row.getContent());
            holder.tvDesc.setText(row.getName());
        }
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // Status 1 and 2 get the green tag and 3 the gray one; any other value, such as 4, falls
        // through to the last branch and hides the tag.
        if (row == null) {
            holder.tvTag.setVisibility(View.GONE);
        } else if (row.getStatus() == 1) {//可提现
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText("可提现");
            holder.tvTag.setBackground(context.getResources().getDrawable(R.drawable.shape_sign_withdraw_tag_green));
        } else if (row.getStatus() == 2) {//任务中
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText("任务中");
            holder.tvTag.setBackground(context.getResources().getDrawable(R.drawable.shape_sign_withdraw_tag_green));
        } else if (row.getStatus() == 3) {//已使用
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText("已使用");
            holder.tvTag.setBackground(context.getResources().getDrawable(R.drawable.shape_sign_withdraw_tag_gray));
        }else {
            holder.tvTag.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; notifyDataSetChanged rebinds all
                // rows so only this position reads as selected.
                selectedPosition = position;
                notifyDataSetChanged();
                // With no listener set, a click still moves the selection.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_tag)
        TextView tvTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
