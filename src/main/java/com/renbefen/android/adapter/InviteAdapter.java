/*
 * Shows 15 invite slots: the first slots show invites from the list and the rest are shown empty.
 * A filled slot shows the invitee's avatar and, by type, either an in-progress tag or a cash
 * reward tag with matching text. Every slot, filled or empty, reports taps to the registered
 * OnInviteClickListener with its position. The list is read on each bind, so it may be null or
 * shorter than 15.
 */
package com.renbefen.android.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.renbefen.android.bean.InviteDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import unnamed.AvatarLoader;
import com.bumptech.glide.Glide;

/**
 * 描述：邀请Adapter
 */
public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.ViewHolder> {

    private Context context;
    private List<InviteDetailBean.InfoBean> invites;
    /**
     * Optional; if none is set, taps do nothing.
     */
    private OnInviteClickListener listener;

    public void setListener(OnInviteClickListener listener) {
        this.listener = listener;
    }

    public InviteAdapter(Context context, List<InviteDetailBean.InfoBean> invites) {
        this.context = context;
        this.invites = invites;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Rows past the list end, or a null or empty list, show the empty slot. With 4 invites,
        // rows 4 to 14 are empty.
        if (invites != null && invites.size() > 0 && invites.size() - position > 0) {
            InviteDetailBean.InfoBean infoBean = invites.get(position);

            if(infoBean != null) {
                AvatarLoader.load(context, holder.ivPortrait, infoBean.getAvatar(), R.drawable.icon_default_portrait);
                // Type 0 shows the in-progress text and tag; any other type shows the cash reward
                // text and tag.
                if (infoBean.getType() == 0) {
                    holder.tvContent.setText("邀请中");
                    holder.tvContent.setTextColor(Color.parseColor("#333333"));

                    Glide.with(context).load(R.drawable.invite_tag_ing).into(holder.ivInviteStatus);

                } else {
                    holder.tvContent.setText("¥1现金");
                    holder.tvContent.setTextColor(Color.parseColor("#333333"));
                    Glide.with(context).load(R.drawable.invite_tag_cash).into(holder.ivInviteStatus);
                }
            }
        } else {
            // Every view is reset for an empty slot, so a recycled row does not keep an earlier
            // invite's avatar, tag or text; a null url is passed together with the default
            // portrait drawable.
            AvatarLoader.load(context, holder.ivPortrait, null, R.drawable.icon_default_portrait);
            // Clearing through Glide cancels any pending load into the status icon and also
            // removes its image.
            Glide.with(context).clear(holder.ivInviteStatus);
            holder.tvContent.setText("");
        }

        // Replaced on every bind. Taps on empty slots are reported too, with a position at or
        // beyond the list size.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onInviteClick(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Always 15 rows, however many invites the list holds.
        return 15;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_portrait)
        CircleImageView ivPortrait;
        @BindView(R.id.iv_invite_status)
        ImageView ivInviteStatus;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnInviteClickListener {
        /**
         * position is the slot index, from 0 to 14.
         */
        void onInviteClick(int position);
    }
}
