/*
 * Shows the answer options of one question and lets the user pick one. Until answered is set, each
 * bind resets a row to its default look and gives it a click listener. A click compares the row
 * with rightAnswer, colours the row right or wrong, tells the answer listener, sets answered and
 * refreshes every row. On that refresh every row is made unclickable and the right row is marked.
 * rightAnswer and the listener are read when the click happens, so both must be set before the
 * user taps.
 */
package com.renbefen.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbefen.android.R;

import java.util.List;

public class QuestionDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> options;
    /**
     * Once true, bindItem no longer resets rows. Setting it back to false and refreshing restores
     * the default look and the click listeners.
     */
    private boolean answered;
    /**
     * Starts empty, so no option matches until setRightAnswer is called.
     */
    private String rightAnswer = "";

    public QuestionDetailAdapter(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setAnswerListener(OnAnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    /**
     * The first character is a digit marking the right option. A null, empty or non-digit answer
     * marks no option.
     */
    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    @Override
    public int getItemCount() {
        // options must not be null, since its size is read directly.
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(this.context).inflate(R.layout.item_question_answer, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull final ViewHolder holder, final int position) {
        if (!options.isEmpty()) {
            holder.tvContent.setText(options.get(position));
        }
        // In this branch only the right row is changed. Other rows keep whatever look their holder
        // already had, so a wrongly picked row stays marked wrong.
        if (answered) {
            //禁止再次点击
            holder.itemView.setClickable(false);
            //回答正确的问题
            if (!TextUtils.isEmpty(rightAnswer) && Character.digit(rightAnswer.charAt(0), 10) == (position + 1) * 2) {
                // The match rule: the digit must equal (position + 1) * 2. So "2" marks position 0
                // and "4" marks position 1, while an odd digit, 0, or a non-digit (which gives -1)
                // marks no row.
                holder.rlayoutAnswer.setBackground(context.getResources().getDrawable(R.drawable.shape_question_answer_right));
                holder.ivResult.setVisibility(View.VISIBLE);
                holder.ivResult.setBackground(context.getResources().getDrawable(R.drawable.question_right));
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.white_ffffff));
            }
        } else { //重置当前item
            holder.rlayoutAnswer.setBackground(context.getResources().getDrawable(R.drawable.shape_question_answer_default));
            holder.ivResult.setVisibility(View.GONE);
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.black_3E4046));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as in bindItem, checked against rightAnswer as it is at click
                    // time.
                    if (!TextUtils.isEmpty(rightAnswer) && Character.digit(rightAnswer.charAt(0), 10) == (position + 1) * 2) {
                        holder.rlayoutAnswer.setBackground(context.getResources().getDrawable(R.drawable.shape_question_answer_right));
                        holder.ivResult.setVisibility(View.VISIBLE);
                        holder.ivResult.setBackground(context.getResources().getDrawable(R.drawable.question_right));
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.white_ffffff));
                        if (answerListener != null)
                            answerListener.onAnswer(true, position);
                    } else {
                        holder.rlayoutAnswer.setBackground(context.getResources().getDrawable(R.drawable.shape_question_answer_wrong));
                        holder.ivResult.setVisibility(View.VISIBLE);
                        holder.ivResult.setBackground(context.getResources().getDrawable(R.drawable.question_wrong));
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.white_ffffff));
                        if (answerListener != null)
                            answerListener.onAnswer(false, position);
                    }
                    // Setting answered before the refresh sends every row into the answered
                    // branch. All rows then become unclickable, and the right row is shown even
                    // when a wrong one was picked.
                    answered = true;
                    QuestionDetailAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_result)
        ImageView ivResult;
        @BindView(R.id.rlayout_answer)
        RelativeLayout rlayoutAnswer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * When null, a click still colours the row and locks the list but reports nothing.
     */
    private OnAnswerListener answerListener;

    public interface OnAnswerListener {
        /**
         * position is the zero-based index of the clicked option row.
         */
        void onAnswer(boolean right, int position);
    }
}
