/*
 * Shows a list of exchangeable goods, one item_exchange row for each entry in the list given to
 * the constructor. Each bind loads the goods image with rounded corners and writes the title, the
 * price with a coin suffix and the remaining count. It also picks a gray or a normal button
 * background from the item's status. A tap on the button reaches the registered OnExchangeListener
 * only when status is 1, and it passes the item's sid and price. The list is stored as given, not
 * copied.
 */
package com.renbefen.android.adapter;

import android.content.Context;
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
import com.renbefen.android.bean.GoodsBean;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 描述：兑换Adapter
 */
public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ViewHolder> {

    private Context context;
    private List<GoodsBean.ListBean> goods;
    /**
     * May stay null, in which case button taps are ignored.
     */
    private OnExchangeListener listener;

    public void setListener(OnExchangeListener listener) {
        this.listener = listener;
    }

    public ExchangeAdapter(Context context, List<GoodsBean.ListBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_exchange, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the click listener created below can read this row's item.
        final GoodsBean.ListBean bean = goods.get(position);

        // Rounds the image corners with a radius of 10 pixels.
        RoundedCorners bitmapTransform = new RoundedCorners(10);
        Glide.with(context).load(bean.getImg()).apply(RequestOptions.bitmapTransform(bitmapTransform)).into(holder.ivGoods);

        holder.tvTitle.setText(bean.getTitle());
        holder.tvMoney.setText(bean.getPrice()+"币");
        holder.tvLast.setText("剩余/"+bean.getNum());

        // Status 0 gets the gray background and any other value gets the normal one, but only
        // status 1 makes a tap do anything.
        if (bean.getStatus() == 0) {
            holder.tvExchange.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_bg_gray));
        } else {
            holder.tvExchange.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_bg));
        }

        // A new listener replaces the old one on each bind, so a recycled row never acts on the
        // item it showed before.
        holder.tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getStatus() == 1) {
                    if (listener != null) {
                        listener.onExchange(bean.getSid(), bean.getPrice());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return goods.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_last)
        TextView tvLast;
        @BindView(R.id.tv_exchange)
        TextView tvExchange;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnExchangeListener {
        /**
         * price is the item's String price, passed on unchanged.
         */
        void onExchange(int sid, String price);
    }
}
