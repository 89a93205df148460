/*
 * Shows a list of navigation entries as images in a RecyclerView; tapping one opens H5Activity
 * with the entry's link and title. onBindViewHolder delegates to the public bindView, so the same
 * binding can also be applied to a holder outside the normal bind pass. Both the context and the
 * navs list come from the constructor and are read on every bind and count.
 */
package com.renbefen.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbefen.android.R;
import com.renbefen.android.activity.H5Activity;
import com.renbefen.android.bean.HomeTaskBean;

import java.util.List;

import com.bumptech.glide.Glide;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    private Context context;
    private List<HomeTaskBean.NavBean> navs;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        bindView(viewHolder, position);
    }

    /**
     * Public so it can be called outside onBindViewHolder. It needs navs to be non-null and position
     * within its bounds.
     */
    public void bindView(@NonNull ViewHolder viewHolder, int position) {
        final HomeTaskBean.NavBean item = navs.get(position);
        // A null entry is skipped, so a recycled holder keeps the image and click listener of the
        // row it last showed.
        if (item != null){
            Glide.with(this.context).load(item.getIcon()).into(viewHolder.ivImg);
            // The listener captures this entry, so each bind replaces the previous row's target.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,H5Activity.class);
                    intent.putExtra("url",item.getLink());
                    intent.putExtra("title",item.getTitle());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // navs must not be null, because size() is called on it directly.
        return navs.size();
    }


    public RecommendAdapter(Context context, List<HomeTaskBean.NavBean> navs) {
        this.context = context;
        this.navs = navs;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_img)
        ImageView ivImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
