/*
 * Shows win records in a list that scrolls without end, with two records in each row. It reports
 * Integer.MAX_VALUE rows, and bindItem maps each position onto the list by modulo. The first half
 * of a row shows the record at that position and the second half shows the record two further on.
 * setRecords swaps the list without notifying, so the rows on screen only change once the adapter
 * is refreshed.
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
import com.renbefen.android.bean.PrizeRecordBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import unnamed.AvatarLoader;

public class PrizeRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PrizeRecordBean.ListBean> records;

    public PrizeRecordAdapter(Context context, List<PrizeRecordBean.ListBean> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Passing null makes the next item count zero.
     */
    public void setRecords(List<PrizeRecordBean.ListBean> records) {
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // Any non-null list, even an empty one, reports Integer.MAX_VALUE rows.
        return records == null?0:Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_win_record,parent,false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder,final int position){
        // An empty list leaves the row untouched and avoids a modulo by zero.
        if(!records.isEmpty()){
            PrizeRecordBean.ListBean bean = records.get(position % records.size());
            if(bean!=null){
                AvatarLoader.load(context,holder.ivPortrait,bean.getAvatar(),R.drawable.icon_default_portrait);
                // Nickname and number are joined with no separator.
                holder.tvDesc.setText(bean.getNickname() + bean.getNum());
            }
            // With 5 records, position 4 shows record 4 first and (4 + 2) % 5 = 1 second. With
            // only 1 or 2 records, both halves show the same record, since position + 2 lands on
            // the same index.
            PrizeRecordBean.ListBean secondBean = records.get((position + 2) % records.size());
            if(secondBean!=null){
                AvatarLoader.load(context,holder.ivPortrait2,secondBean.getAvatar(),R.drawable.icon_default_portrait);
                holder.tvDesc2.setText(secondBean.getNickname() + secondBean.getNum());
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_portrait)
        CircleImageView ivPortrait;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_portrait2)
        CircleImageView ivPortrait2;
        @BindView(R.id.tv_desc2)
        TextView tvDesc2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
