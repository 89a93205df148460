package com.renbefen.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbefen.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterRulesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Puts the adapter in a laid-out vertical list, as the screens do. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static int drawableRes(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void scratchCellsContainedInTheResultAreShownAsWinners() {
        ScratchResultAdapter adapter = new ScratchResultAdapter(activity, Arrays.asList("8元", "5元", "谢谢"));
        RecyclerView list = show(adapter);
        ScratchResultAdapter.ViewHolder cell = (ScratchResultAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(Color.parseColor("#333333"), cell.tvContent.getCurrentTextColor());

        adapter.setResult("5元");
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        int[] expected = {Color.parseColor("#333333"), Color.parseColor("#D81D20"), Color.parseColor("#333333")};
        for (int i = 0; i < expected.length; i++) {
            cell = (ScratchResultAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i);
            assertEquals("5元".equals(cell.tvContent.getText().toString()), i == 1);
            assertEquals(expected[i], cell.tvContent.getCurrentTextColor());
        }
    }

    @Test
    public void firstAnswerIsCheckedThenAllOptionsLockAndTheRightOneShows() {
        final List<String> answers = new ArrayList<>();
        QuestionDetailAdapter adapter = new QuestionDetailAdapter(activity, Arrays.asList("A", "B", "C", "D"));
        adapter.setAnswerListener(new QuestionDetailAdapter.OnAnswerListener() {
            @Override
            public void onAnswer(boolean rights, int position) {
                answers.add(rights + "@" + position);
            }
        });
        // The server's pid "4..." marks the second option (digit d marks option d/2 - 1).
        adapter.setRightAnswer("41");
        RecyclerView list = show(adapter);

        QuestionDetailAdapter.ViewHolder wrong = (QuestionDetailAdapter.ViewHolder) list.findViewHolderForAdapterPosition(2);
        wrong.itemView.performClick();
        assertEquals(Arrays.asList("false@2"), answers);
        assertEquals(R.drawable.shape_question_answer_wrong, drawableRes(wrong.rlayoutAnswer.getBackground()));

        shadowOf(Looper.getMainLooper()).idle();
        QuestionDetailAdapter.ViewHolder right = (QuestionDetailAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(R.drawable.shape_question_answer_right, drawableRes(right.rlayoutAnswer.getBackground()));
        assertEquals(View.VISIBLE, right.ivResult.getVisibility());
        for (int i = 0; i < 4; i++) {
            assertFalse(list.findViewHolderForAdapterPosition(i).itemView.isClickable());
        }

        // A timeout before any answer arrived reveals nothing and does not crash.
        QuestionDetailAdapter empty = new QuestionDetailAdapter(activity, Arrays.asList("A", "B"));
        empty.setAnswered(true);
        list = show(empty);
        assertEquals(View.GONE, ((QuestionDetailAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1)).ivResult.getVisibility());
    }
}
