/*
 * Fills each question row of item_question and nests a vertical list inside it. convert hands each
 * row to bindQuestion. bindQuestion sets the title, top prize and icon, and highlights the top
 * prize inside the description text in red. It then attaches a new QuestionItemAdapter to the
 * row's inner RecyclerView, built from the bean's customs, wd_id and avatars.
 */
package com.renbefen.android.adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbefen.android.R;
import com.renbefen.android.bean.QuestionListData;

import unnamed.AvatarLoader;
import unnamed.SpanUtils;

public class QuestionAdapter extends BaseQuickAdapter<QuestionListData.ListBean,BaseViewHolder> {
    protected void bindQuestion(BaseViewHolder holder,QuestionListData.ListBean bean){
        holder.setText(R.id.tv_type_name,bean.getWd_title());
        holder.setText(R.id.tv_prize_name,bean.getMax_money());
        AvatarLoader.load(mContext,holder.getView(R.id.iv_header_bg),bean.getWd_icon(),0);
        // The full text is the fixed phrase followed by max_money, and that same max_money is the
        // part shown in #E83632.
        SpanUtils.setHighlightText(holder.getView(R.id.tv_desc1),"三关全部答对最高奖" + bean.getMax_money(), bean.getMax_money(), Color.parseColor("#E83632"));
        recyclerView = holder.getView(R.id.recyclerview);
        // layoutType is read at bind time. setLayoutType only affects rows bound after the call;
        // rows already on screen keep the old value until they are rebound.
        itemAdapter = new QuestionItemAdapter(mContext, bean.getCustoms(),bean.getWd_id(),bean.getAvatars(),layoutType);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(itemAdapter);
    }

    /**
     * This field and recyclerView hold only the most recently bound row's inner adapter and list;
     * each bind overwrites them.
     */
    private QuestionItemAdapter itemAdapter;
    private RecyclerView recyclerView;
    private int layoutType;

    public void setLayoutType(int layoutType){
        this.layoutType = layoutType;
    }

    public QuestionAdapter() {
        super(R.layout.item_question);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionListData.ListBean item) {
        bindQuestion(holder,item);
    }
}
