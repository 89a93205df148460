/*
 * Binds home screen cards from HomeData.ListBean items into the item_home_card layout. Cards with
 * card_type 2 show only a rounded image loaded from the item's icon. Every other type hides that
 * image and fills the full card: a row of circular avatars, a background image, texts for the
 * winner count, title, point, card title and name, a tag image and a large-prize marker. Rows are
 * recycled, so each branch sets the visibility of both the image and the card container, and the
 * avatar row is emptied before it is refilled.
 */
package com.renbefen.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbefen.android.R;
import com.renbefen.android.bean.HomeData;
import com.renbefen.android.widget.HeadPortraitLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.AvatarLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class HomeCardListAdapter extends BaseQuickAdapter<HomeData.ListBean, BaseViewHolder> {
    public HomeCardListAdapter() {
        super(R.layout.item_home_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeData.ListBean item) {
        // All binding happens in bindCard, which is protected so a subclass can call it or
        // override it.
        bindCard(helper, item);
    }

    protected void bindCard(BaseViewHolder holder, HomeData.ListBean bean) {
        // Only the value 2 takes the image-only path; any other value, 0 included, gets the full
        // card.
        if (bean.getCard_type() == 2) {
            holder.getView(R.id.iv_card_bg1).setVisibility(View.VISIBLE);
            holder.getView(R.id.rlayout_card).setVisibility(View.GONE);

            // Rounds the card image corners with a radius of 40 pixels.
            RoundedCorners bitmapTransform = new RoundedCorners(40);

            Glide.with(mContext)
                    .load(bean.getIcon())
                    .apply(RequestOptions.bitmapTransform(bitmapTransform))
                    .into((ImageView) holder.getView(R.id.iv_card_bg1));

        } else {
            holder.getView(R.id.iv_card_bg1).setVisibility(View.GONE);
            holder.getView(R.id.rlayout_card).setVisibility(View.VISIBLE);

            HeadPortraitLayout headPortraitLayout = holder.getView(R.id.headPortrait);

            LayoutInflater inflater = LayoutInflater.from(mContext);

            // Clearing first stops the avatars of a recycled row from piling up with this row's
            // avatars.
            headPortraitLayout.removeAllViews();
            // A null or empty list leaves the portrait row empty.
            for (int i = 0; bean.getAvatars() != null && i < bean.getAvatars().size(); i++) {
                // Inflated with the layout as parent for its layout params but not attached, then
                // added below. The cast needs item_portrait's root to be a CircleImageView.
                CircleImageView circleImageView = (CircleImageView) inflater.inflate(R.layout.item_portrait, headPortraitLayout, false);
                Glide.with(mContext).load(bean.getAvatars().get(i).getAvatar()).into(circleImageView);
                headPortraitLayout.addView(circleImageView);
            }

            // Uses the item's icon again, this time for the card background view, with
            // home_card_bg as the drawable argument.
            AvatarLoader.load(mContext, holder.getView(R.id.iv_card_bg), bean.getIcon(), R.drawable.home_card_bg);
            // The online_num value is followed by a fixed suffix, so 12 gives "12人已中奖".
            holder.setText(R.id.tv_desc, bean.getOnline_num() + "人已中奖");
            holder.setText(R.id.tv_most_prize, bean.getTitle());
            holder.setText(R.id.tv_unit, bean.getPoint());
            holder.setText(R.id.tv_prize_type, bean.getCard_title());
            holder.setText(R.id.tv_card_name, bean.getCard_name());

            //是否封榜
            if (bean.getIs_lock() == 1) {
                holder.getView(R.id.iv_tag).setBackgroundResource(R.drawable.btn_home_prize);
            } else {
                holder.getView(R.id.iv_tag).setBackgroundResource(R.drawable.btn_home_prize);
            }

            //是否巨额
            if (bean.getIs_max() == 0) {
                holder.getView(R.id.iv_big_prize).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_big_prize).setVisibility(View.VISIBLE);
            }
        }
    }
}
