/*
 * Lists scratch card contents and marks each one as a hit or a miss against a result string.
 * Contents come from the constructor and the result from setResult, and every bind compares the
 * two. A hit gets red text and the success background; a miss gets dark grey text and the fail
 * background.
 */
package com.renbefen.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbefen.android.R;

import java.util.List;

import com.bumptech.glide.Glide;

public class ScratchResultAdapter extends RecyclerView.Adapter<ScratchResultAdapter.ViewHolder> {

    private Context context;
    private List<String> contents;
    private String result;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_scratch_result,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String content = contents.get(position);
        viewHolder.tvContent.setText(content);
        // The test is a substring match: with result "AB", the contents "A" and "AB" both count as
        // hits. A null or empty result marks every row as a miss.
        if (!TextUtils.isEmpty(result) && result.contains(content)) {
            viewHolder.tvContent.setTextColor(Color.parseColor("#D81D20"));
            Glide.with(context).load(R.drawable.scratch_result_succ_bg).into(viewHolder.ivResultBg);
        }else {
            viewHolder.tvContent.setTextColor(Color.parseColor("#333333"));
            Glide.with(context).load(R.drawable.scratch_result_fail_bg).into(viewHolder.ivResultBg);
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /**
     * Only changes the stored value; rows already bound keep their colours until the adapter is
     * told to rebind them.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public ScratchResultAdapter(Context context, List<String> contents) {
        this.context = context;
        this.contents = contents;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_result_bg)
        ImageView ivResultBg;
        @BindView(R.id.tv_content)
        TextView tvContent;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
