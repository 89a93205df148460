/*
 * Shows prize records in a list that scrolls without end. It reports Integer.MAX_VALUE rows and
 * maps each position back onto the record list by modulo. onCreateViewHolder inflates
 * item_home_header through inflateViewHolder. onBindViewHolder hands each row to bindItem, which
 * fills the avatar, name and number from the mapped record.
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

public class PrizeDynamicAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HomeData.RecordBean> records;

    public PrizeDynamicAdapter(Context context, List<HomeData.RecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so bindItem never reads a null list. Any other list, even
        // an empty one, reports Integer.MAX_VALUE rows.
        return records == null ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_home_header, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, final int position) {
        // An empty list leaves the row untouched, which also avoids a modulo by zero.
        if (!records.isEmpty()) {
            // With 3 records, position 7 maps to 7 % 3 = 1, the second record.
            final HomeData.RecordBean bean = records.get(position % records.size());
            if (bean != null) {
                // The application instance is passed as the context here, not the adapter's
                // context.
                AvatarLoader.load(TTGApplication.instance, holder.ivPortrait, bean.getAvatar(), R.drawable.icon_default_portrait);
                holder.tvInfo.setText(bean.getName());
                holder.tvValue.setText(bean.getNumber());
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_portrait)
        CircleImageView ivPortrait;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.tv_value)
        TextView tvValue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
