/*
 * Shows recent prize records as a list that seems to have no end. For a non-null list,
 * getItemCount reports Integer.MAX_VALUE rows, and each position maps back into the records by its
 * remainder. Each row shows the avatar, the nickname joined to the prize name, the number and the
 * formatted time.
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
import com.renbefen.android.TTGApplication;
import com.renbefen.android.bean.HomeData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import unnamed.AvatarLoader;
import unnamed.TimeUtils;

/**
 * 描述：最新开奖记录列表显示
 */
public class HomeFooterAdapter extends RecyclerView.Adapter<HomeFooterAdapter.ViewHolder> {

    private Context context;
    private List<HomeData.RecordBean> records;
    private int count;

    public HomeFooterAdapter(Context context, List<HomeData.RecordBean> records, int count) {
        this.context = context;
        this.records = records;
        this.count = count;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_prize, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The check keeps the remainder below from dividing by zero; with an empty list, rows stay
        // as they were inflated.
        if (!records.isEmpty()) {
            // Positions wrap around: with 3 records, position 7 maps to 7 % 3 = 1, the second
            // record.
            HomeData.RecordBean record = records.get(position % records.size());

            // Loads through the application context from TTGApplication.instance, not the
            // adapter's context.
            AvatarLoader.load(TTGApplication.instance, holder.ivPortrait, record.getAvatar(), R.drawable.icon_default_portrait);
            // The nickname and prize name are joined with no separator.
            holder.tvPrizeInfo.setText(record.getNickname() + record.getName());
            holder.tvValue.setText(record.getNumber());
            holder.tvTime.setText(TimeUtils.formatTime(record.getTime()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows. Any non-null list, even an empty one, reports
        // Integer.MAX_VALUE rows, so scrolling goes on past the last record.
        return records == null ? 0 : Integer.MAX_VALUE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_portrait)
        CircleImageView ivPortrait;
        @BindView(R.id.tv_prize_info)
        TextView tvPrizeInfo;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
