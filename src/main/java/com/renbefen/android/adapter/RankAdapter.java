/*
 * Fills item_rank rows from RankBean.TodayBean entries through BaseQuickAdapter, which calls
 * convert once for each bound item. convert hands off to bindRankItem, which sets the avatar,
 * nickname, prize title, value and formatted time.
 */
package com.renbefen.android.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbefen.android.R;
import com.renbefen.android.bean.RankBean;

import unnamed.AvatarLoader;
import unnamed.TimeUtils;

public class RankAdapter extends BaseQuickAdapter<RankBean.TodayBean,BaseViewHolder> {

    public RankAdapter() {
        // The base class inflates this layout id for every row.
        super(R.layout.item_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.TodayBean item) {
        bindRankItem(helper,item);
    }

    /**
     * Protected, so a subclass can override it or call it with its own holder.
     */
    protected void bindRankItem(BaseViewHolder helper,RankBean.TodayBean item){
        AvatarLoader.load(mContext, helper.getView(R.id.iv_portrait)
                ,item.getAvatar(),R.drawable.icon_default_portrait);
        helper.setText(R.id.tv_nickname,item.getNickname());
        helper.setText(R.id.tv_desc,"中得 " + item.getTitle());
        helper.setText(R.id.tv_value,item.getNum());
        // time holds seconds as text; multiplying by 1000 gives milliseconds, e.g. "120" becomes
        // 120000. Null or non-numeric text leaves the time empty.
        helper.setText(R.id.tv_time, !TextUtils.isEmpty(item.getTime()) && TextUtils.isDigitsOnly(item.getTime()) ? TimeUtils.formatTime(Long.parseLong(item.getTime()) * 1000) : "");
    }
}
