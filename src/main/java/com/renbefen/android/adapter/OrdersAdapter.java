/*
 * Fills each order row of item_order_result from an order record. BaseQuickAdapter calls convert
 * for each row, and convert hands the holder and order to bindOrder. bindOrder sets the order
 * number, time, title, price and prize text, then the status label and its background.
 */
package com.renbefen.android.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbefen.android.R;
import com.renbefen.android.bean.OrderRecordBean;

public class OrdersAdapter  extends BaseQuickAdapter<OrderRecordBean.OrdersBean,BaseViewHolder> {
    protected void bindOrder(BaseViewHolder holder,OrderRecordBean.OrdersBean bean){
        // The trade id is shown after the fixed 订单号: prefix.
        holder.setText(R.id.tv_order_number,"订单号: " + bean.getTrade_id());
        holder.setText(R.id.tv_order_time,bean.getCreated_at());
        holder.setText(R.id.tv_title,bean.getItem_title());
        holder.setText(R.id.tv_order_price,"¥" + bean.getPay_price());
        // Prize name and prize are joined with no separator between them.
        holder.setText(R.id.tv_integral_reward,bean.getPrize_name()+bean.getPrize());
        // Status 1, 2 and 3 get their own label and background. Any other value clears tv_status,
        // so a recycled row shows no earlier order's label.
        if(bean.getStatus() == 1){
            ((TextView) holder.getView(R.id.tv_status)).setText("已成功");
            ((TextView) holder.getView(R.id.tv_status)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_order_status_succ));
        }else if(bean.getStatus() == 2){
            ((TextView) holder.getView(R.id.tv_status)).setText("返现中");
            ((TextView) holder.getView(R.id.tv_status)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_order_status_going));
        }else if(bean.getStatus() == 3){
            ((TextView) holder.getView(R.id.tv_status)).setText("已失效");
            ((TextView) holder.getView(R.id.tv_status)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_order_status_fail));
        }else{
            ((TextView) holder.getView(R.id.tv_status)).setText("");
            ((TextView) holder.getView(R.id.tv_status)).setBackgroundDrawable(null);
        }
    }
    public OrdersAdapter() {
        // The layout passed to the base class is inflated for every row.
        super(R.layout.item_order_result);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderRecordBean.OrdersBean item) {
        bindOrder(holder,item);
    }
}
