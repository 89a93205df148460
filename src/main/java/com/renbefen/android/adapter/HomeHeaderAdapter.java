/*
 * Shows recent prize records as a header list that wraps around. For a non-null list it reports
 * Integer.MAX_VALUE rows and maps each position into the records by its remainder. Each row shows
 * the avatar and one line that joins the nickname, prize name and number.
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

/**
 * 描述：最新开奖记录列表显示
 */
public class HomeHeaderAdapter extends RecyclerView.Adapter<HomeHeaderAdapter.ViewHolder> {

    private Context context;
    private List<HomeData.RecordBean> records;

    public HomeHeaderAdapter(Context context, List<HomeData.RecordBean> records, int count) {
        this.context = context;
        this.records = records;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_header_prize, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The emptiness check avoids taking a remainder by zero.
        if (!records.isEmpty()) {
            // With 4 records, position 10 shows record 10 % 4 = 2.
            HomeData.RecordBean record = records.get(position % records.size());

            // Loads through the application context, with icon_default_portrait as the drawable
            // argument.
            AvatarLoader.load(TTGApplication.instance, holder.ivPortrait, record.getAvatar(), R.drawable.icon_default_portrait);
            // The three strings are joined with no separator into one text.
            holder.tvPrizeInfo.setText(record.getNickname() + record.getName() + record.getNumber());
        }
    }

    @Override
    public int getItemCount() {
        // Any non-null list, even an empty one, reports Integer.MAX_VALUE rows.
        return records == null ? 0 : Integer.MAX_VALUE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_portrait)
        CircleImageView ivPortrait;
        @BindView(R.id.tv_prize_info)
        TextView tvPrizeInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
