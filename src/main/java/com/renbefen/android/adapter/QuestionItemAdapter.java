/*
 * Shows the levels of one question list in a RecyclerView, one row per custom entry. Each row
 * shows the level number, title, prize money, a status badge, a challenger count and a strip of
 * shared avatars. The customs, avatars, tid and mode are fixed at construction and read on every
 * bind. Tapping an open level first requires a logged-in user; it then either shows a dialog (mode
 * 0) or opens the question detail screen with the item id and tid.
 */
package com.renbefen.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbefen.android.R;
import com.renbefen.android.activity.LoginActivity;
import com.renbefen.android.activity.QuestionDetailActivity;
import com.renbefen.android.bean.QuestionListData;
import com.renbefen.android.widget.CommonDialog;
import com.renbefen.android.widget.HeadPortraitLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Random;

import unnamed.AvatarLoader;
import unnamed.SpanUtils;
import unnamed.UserManager;

public class QuestionItemAdapter extends RecyclerView.Adapter<QuestionItemAdapter.ViewHoler> {

    private Context context;
    private List<QuestionListData.ListBean.CustomsBean> customs;
    private String tid;
    private List<QuestionListData.ListBean.AvatarsBean> avatars;
    private int mode;

    @NonNull
    @Override
    public ViewHoler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_child,viewGroup,false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoler viewHoler, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Holders are recycled, so the avatar views added for an earlier row are removed first;
        // without this, each rebind would append more portraits.
        viewHoler.headPortrait.removeAllViews();
        // Every row shows the same avatars list, capped at four: with 6 avatars, only indices 0 to
        // 3 are inflated.
        for (int j = 0; avatars != null && j < avatars.size() && j < 4; j++) {
            CircleImageView portrait = (CircleImageView)
                    inflater.inflate(R.layout.item_portrait, viewHoler.headPortrait,false);
            AvatarLoader.load(context, portrait,avatars.get(j).getAvatar(),
                    R.drawable.icon_default_portrait);
            viewHoler.headPortrait.addView(portrait);
        }
        if (customs != null && customs.size()>0){
            final QuestionListData.ListBean.CustomsBean custom = customs.get(position);
            // Level numbers are one-based: position 0 shows 第1关 and position 4 shows 第5关.
            viewHoler.tvAnswerProgress.setText("第"+(position+1)+"关");
            viewHoler.tvNickname.setText("\u3000\u3000\u3000"+custom.getTitle());
            SpanUtils.setMoneyText(viewHoler.tvMoneyWin,
                    custom.getLottery_money() + custom.getPoint(), custom.getPoint(), 0.6f);
            // Status 0 marks a level that is still open, drawn in red with the in-progress
            // background; any other value counts as passed and is drawn in grey.
            if (custom.getStatus() == 0){
                viewHoler.tvStatus.setText("马上答题");
                viewHoler.tvStatus.setTextColor(Color.parseColor("#E83632"));
                viewHoler.tvStatus.setBackground(
                        context.getResources().getDrawable(R.drawable.shape_question_status_ing));
            }else {
                viewHoler.tvStatus.setText("已过关");
                viewHoler.tvStatus.setTextColor(Color.parseColor("#BBBBBB"));
                viewHoler.tvStatus.setBackground(
                        context.getResources().getDrawable(R.drawable.shape_question_status_finish));
            }
            // nextInt(1000) returns 0 to 999, so the text shows 1000 to 1999. A new number is
            // drawn on every bind, so the count changes whenever the row is rebound.
            int challengers = new Random().nextInt(1000);
            viewHoler.tvDesc.setText((challengers + 1000) + "人正在闯关");
            // The listener is set only when customs has entries and captures this row's custom, so
            // a recycled holder gets a fresh listener on each bind.
            viewHoler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login is checked on every tap before the status, so a logged-out user is
                    // sent to LoginActivity even for a passed level.
                    if(!UserManager.isLogin(context)){
                        context.startActivity(new Intent(context,LoginActivity.class));
                        return;
                    }
                    // For a passed level (status not 0), a logged-in tap does nothing.
                    if (custom.getStatus() == 0) {
                        if (mode == 0) {
                            // Mode 0 shows dialog_question_finish in a CommonDialog, whose
                            // tv_wallet view only dismisses the dialog.
                            View dialogView = View.inflate(context, R.layout.dialog_question_finish, null);

                            final CommonDialog dialog = new CommonDialog(context,dialogView);

                            TextView tvWallet = dialogView.findViewById(R.id.tv_wallet);
                            tvWallet.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }else {
                            // Any mode other than 0 opens QuestionDetailActivity, passing the
                            // level's item_id and the adapter's tid as extras.
                            Intent intent = new Intent(context, QuestionDetailActivity.class);
                            intent.putExtra("item_id", custom.getItem_id());
                            intent.putExtra("tid", tid);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }



    public QuestionItemAdapter(Context context, List<QuestionListData.ListBean.CustomsBean> customs, String tid,
                               List<QuestionListData.ListBean.AvatarsBean> avatars,int mode) {
        this.context = context;
        this.customs = customs;
        this.tid = tid;
        this.avatars = avatars;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // A null customs list yields no rows, so onBindViewHolder is never reached in that case.
        return customs == null ? 0 : customs.size();
    }

    class ViewHoler extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_answer_progress)
        TextView tvAnswerProgress;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_money_win)
        TextView tvMoneyWin;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.headPortrait)
        HeadPortraitLayout headPortrait;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        public ViewHoler(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through QuestionItemAdapter$ViewHoler_ViewBinding; a
            // missing id makes construction throw.
            ButterKnife.bind(this,itemView);
        }
    }
}
