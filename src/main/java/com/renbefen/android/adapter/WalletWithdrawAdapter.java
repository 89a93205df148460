/*
 * Lists withdrawal card types, filling three texts per row, loading each type's icon as the row
 * background and opening the withdrawal screen on click. BaseQuickAdapter calls convert for each
 * item of its own list, and convert hands the row to bindCardType, which a subclass can override
 * to change how a row is filled.
 */
package com.renbefen.android.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbefen.android.R;
import com.renbefen.android.activity.WithDrawActivity;
import com.renbefen.android.bean.UserInfoBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * 钱包，提现列表适配器
 */
public class WalletWithdrawAdapter extends BaseQuickAdapter<UserInfoBean.UserBean.CardTypeBean, BaseViewHolder> {

    public WalletWithdrawAdapter() {
        super(R.layout.item_wallet_withdraw);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfoBean.UserBean.CardTypeBean cardType) {
        bindCardType(helper, cardType);
    }

    protected void bindCardType(BaseViewHolder helper, final UserInfoBean.UserBean.CardTypeBean cardType) {
        helper.setText(R.id.tv_type_name, cardType.getCard_title());
        helper.setText(R.id.tv_money, cardType.getDesc());
        helper.setText(R.id.tv_desc, cardType.getContent());
        // 图标作为整个条目的背景
        Glide.with(mContext).load(cardType.getIcon()).into(new ViewTarget<View, Drawable>(helper.getView(R.id.llayout)) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                this.view.setBackground(resource);
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The withdraw screen receives lggid as "type", the title, desc as "detail_title"
                // and price as "account_money"; desc is also the text shown in tv_money.
                Intent intent = new Intent(mContext, WithDrawActivity.class);
                intent.putExtra("type", cardType.getLggid());
                intent.putExtra("title", cardType.getTitle());
                intent.putExtra("detail_title", cardType.getDesc());
                intent.putExtra("account_money", cardType.getPrice());
                mContext.startActivity(intent);
            }
        });
    }
}
