/*
 * Shows win records in a RecyclerView that never runs out. getItemCount reports Integer.MAX_VALUE
 * rows, and each position is mapped back onto the notes list with a modulo, so the records repeat
 * in order. Each row shows the winner's avatar, nickname, question type, prize amount and time.
 */
package com.renbefen.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbefen.android.R;
import com.renbefen.android.bean.QuestionListData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import unnamed.AvatarLoader;

public class QuestionWinRecordAdapter extends RecyclerView.Adapter<QuestionWinRecordAdapter.ViewHolder> {

    private Context context;
    private List<QuestionListData.NotesBean> notes;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_question_win,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        if (notes != null && notes.size() >0){
            // The modulo wraps the huge position range onto the list: with 3 notes, position 7
            // shows notes[1] and position 9 shows notes[0].
            QuestionListData.NotesBean notesBean = notes.get(position % notes.size());
            // A null record leaves the row's views as they were before this bind.
            if (notesBean != null){
                AvatarLoader.load(context,viewHolder.ivPortrait,notesBean.getAvatar(),
                        R.drawable.icon_default_portrait);
                viewHolder.tvNickname.setText(notesBean.getNickname());
                viewHolder.tvDesc.setText("参与"+notesBean.getType_title()+"答题 闯关成功获得");
                viewHolder.tvPrice.setText(notesBean.getNum());
                viewHolder.tvTime.setText(notesBean.getTime());
            }
        }
    }

    // Practically endless list; the records repeat cyclically
    @Override
    public int getItemCount() {
        // Only a null list gives zero rows. An empty but non-null list still reports
        // Integer.MAX_VALUE rows, which onBindViewHolder leaves unfilled.
        return notes == null ? 0 : Integer.MAX_VALUE;
    }

    public QuestionWinRecordAdapter(Context context, List<QuestionListData.NotesBean> notes) {
        this.context = context;
        this.notes = notes;
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_portrait)
        CircleImageView ivPortrait;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the five @BindView fields through
            // QuestionWinRecordAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }

}
