/*
 * Binds each list adapter inside a plain activity and checks how rows show their data and what a
 * tap does. The adapters covered are quiz answer options, new-user task slots, goods to exchange,
 * task cards with progress, quiz levels, invite slots and withdraw types. Row data is read from
 * JSON with Gson into the app's beans, as server answers are. The show helpers set a RecyclerView
 * as the activity's content and idle the looper, so rows are laid out and their holders can be
 * fetched by position.
 */
package com.renbefen.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbefen.android.R;
import com.renbefen.android.bean.GoodsBean;
import com.renbefen.android.activity.LoginActivity;
import com.renbefen.android.activity.QuestionDetailActivity;
import com.renbefen.android.activity.WithDrawActivity;
import com.renbefen.android.bean.HomeData;
import com.renbefen.android.bean.HomeTaskBean;
import com.renbefen.android.bean.InviteDetailBean;
import com.renbefen.android.bean.QuestionListData;
import com.renbefen.android.bean.WithDrawType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserManager;

/**
 * A plain Application is used, so the app's own application class and its startup work do not run
 * for these adapter tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterRulesTest {

    /**
     * JUnit creates a new test instance for each test, so every test gets its own activity and no
     * started intent from another test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Puts the adapter in a laid-out vertical list, as the screens do. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        return show(adapter, new LinearLayoutManager(activity));
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // Setting the list as content replaces any earlier list, so a second show within one test
        // reads only the new adapter's holders.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Reads beans from server JSON, as the app does. */
    private static <T> List<T> beans(String json, TypeToken<List<T>> type) {
        // Gson parses leniently here, which accepts the unquoted keys and single-quoted strings
        // used in the tests' JSON.
        return new Gson().fromJson(json, type.getType());
    }

    private static int drawableRes(android.graphics.drawable.Drawable drawable) {
        // Backgrounds are compared by the resource id they were created from, because separately
        // loaded drawables are different objects.
        return shadowOf(drawable).getCreatedFromResId();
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
        // A wrong tap reports false with its position and marks that row at once; the right row is
        // revealed only after the looper idles.
        wrong.itemView.performClick();
        assertEquals(Arrays.asList("false@2"), answers);
        assertEquals(R.drawable.shape_question_answer_wrong, drawableRes(wrong.rlayoutAnswer.getBackground()));

        shadowOf(Looper.getMainLooper()).idle();
        QuestionDetailAdapter.ViewHolder right = (QuestionDetailAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(R.drawable.shape_question_answer_right, drawableRes(right.rlayoutAnswer.getBackground()));
        assertEquals(View.VISIBLE, right.ivResult.getVisibility());
        // After one answer every row refuses clicks, so a second tap cannot report another answer.
        for (int i = 0; i < 4; i++) {
            assertFalse(list.findViewHolderForAdapterPosition(i).itemView.isClickable());
        }

        // A timeout before any answer arrived reveals nothing and does not crash.
        QuestionDetailAdapter empty = new QuestionDetailAdapter(activity, Arrays.asList("A", "B"));
        empty.setAnswered(true);
        list = show(empty);
        assertEquals(View.GONE, ((QuestionDetailAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1)).ivResult.getVisibility());
    }

    @Test
    public void newUserSlotsShowTheTaskStatusAndPassItOnWhenTapped() {
        final List<String> taps = new ArrayList<>();
        List<HomeData.NewTaskBean> tasks = beans("[{nid:7,status:0,price:'1',limit_num:3},"
                + "{nid:8,status:1,price:'2',limit_num:5},{nid:9,status:2,price:'3',limit_num:9}]",
                new TypeToken<List<HomeData.NewTaskBean>>() { });
        // The third argument picks the slot wording: 2 gives the quiz-level targets checked below,
        // and 1 gives the scratch-card form checked at the end.
        NewUserTaskAdapter quiz = new NewUserTaskAdapter(activity, tasks, 2);
        quiz.setListener(new NewUserTaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(String money, int status, int nid) {
                taps.add(money + "/" + status + "/" + nid);
            }
        });
        RecyclerView list = show(quiz);
        // Three tasks give four slots here, and the extra slot is left blank.
        assertEquals(4, quiz.getItemCount());
        // Only the status-2 task shows its price as "¥3"; the slots with status 0 and 1 show an
        // empty amount.
        String[] money = {"", "", "¥3", ""};
        String[] target = {"答3关", "答5关", "答9关", ""};
        for (int i = 0; i < 4; i++) {
            NewUserTaskAdapter.ViewHolder slot = (NewUserTaskAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i);
            assertEquals(money[i], slot.tvMoney.getText().toString());
            assertEquals(target[i], slot.tvTarget.getText().toString());
            slot.itemView.performClick();
        }
        // The fourth slot has no task: it stays blank and reports nothing.
        assertEquals(Arrays.asList("1/0/7", "2/1/8", "3/2/9"), taps);

        list = show(new NewUserTaskAdapter(activity, tasks, 1));
        assertEquals("刮5张", ((NewUserTaskAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1)).tvTarget.getText().toString());
    }

    @Test
    public void onlyGoodsOnSaleCanBeExchangedAndSoldOutOnesAreGrey() {
        final List<String> exchanges = new ArrayList<>();
        ExchangeAdapter adapter = new ExchangeAdapter(activity, beans("[{sid:1,title:'杯子',price:'50',num:'0',status:0},"
                + "{sid:2,title:'伞',price:'80',num:'3',status:1},{sid:3,title:'包',price:'90',num:'1',status:2}]",
                new TypeToken<List<GoodsBean.ListBean>>() { }));
        adapter.setListener(new ExchangeAdapter.OnExchangeListener() {
            @Override
            public void onExchange(int sid, String price) {
                exchanges.add(sid + ":" + price);
            }
        });
        RecyclerView list = show(adapter, new GridLayoutManager(activity, 2));
        // Status 0 gets the grey button and statuses 1 and 2 the normal one, yet the exchanges
        // list shows that only status 1 reports a tap.
        int[] background = {R.drawable.shape_btn_bg_gray, R.drawable.shape_btn_bg, R.drawable.shape_btn_bg};
        for (int i = 0; i < 3; i++) {
            ExchangeAdapter.ViewHolder goods = (ExchangeAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i);
            assertEquals(background[i], drawableRes(goods.tvExchange.getBackground()));
            goods.tvExchange.performClick();
        }
        ExchangeAdapter.ViewHolder umbrella = (ExchangeAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        // The umbrella's price of 80 is shown with its unit, and its num of 3 appears after the
        // slash.
        assertEquals("80币", umbrella.tvMoney.getText().toString());
        assertEquals("剩余/3", umbrella.tvLast.getText().toString());
        assertEquals(Arrays.asList("2:80"), exchanges);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void taskCardsShowProgressAndOpenWithdrawOnlyWhenLoggedIn() {
        TaskAdapter adapter = new TaskAdapter(activity, beans("[{card_id:3,title:'a',prize:'5元',my_num:3,limit_num:10,status:0},"
                + "{card_id:4,title:'b',prize:'8元',my_num:10,limit_num:10,status:1},{card_id:5,title:'c',prize:'1元',my_num:0,limit_num:0,status:2}]",
                new TypeToken<List<HomeTaskBean.TaskBean>>() { }));
        RecyclerView list = show(adapter);
        float dp = activity.getResources().getDisplayMetrics().density;
        // The tip shows limit_num minus my_num, so the first card reads 7 (10 - 3). At or past the
        // limit, including 0 of 0, it shows the reached text.
        String[] tips = {"还需7次", "已达标", "已达标"};
        String[] status = {"任务中", "去提现", "已提现"};
        for (int i = 0; i < 3; i++) {
            TaskAdapter.ViewHolder card = (TaskAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i);
            assertEquals(tips[i], card.tvTips.getText().toString());
            assertEquals(status[i], card.tvStatus.getText().toString());
        }
        TaskAdapter.ViewHolder started = (TaskAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        // The bar's width is track * my_num / limit_num in integer math, so a 300 px track gives
        // 90 px for 3 of 10; the tip sits 20 dp past the bar's end.
        int track = started.rlayoutProgress.getMeasuredWidth();
        assertEquals(track * 3 / 10, started.ivProgress.getLayoutParams().width);
        assertEquals(track * 3 / 10 + Math.round(20 * dp), ((RelativeLayout.LayoutParams) started.tvTips.getLayoutParams()).leftMargin);
        TaskAdapter.ViewHolder done = (TaskAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(track, done.ivProgress.getLayoutParams().width);
        // A full bar pins the tip to the parent's right edge instead of placing it by margin.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) done.tvTips.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);

        // With no saved uid the tap opens login. After uid 42 is saved, the same tap opens
        // withdraw with type 4 and the card's prize as account_money.
        done.itemView.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserManager.saveUid(activity, "42");
        done.itemView.performClick();
        Intent withdraw = nextStarted();
        assertEquals(WithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(4, withdraw.getIntExtra("type", 0));
        assertEquals("8元", withdraw.getStringExtra("account_money"));
    }

    @Test
    public void quizLevelsOpenOnlyWhileOpenAndLoggedIn() {
        List<QuestionListData.ListBean.CustomsBean> levels = beans("[{item_id:'11',title:'一',lottery_money:'0.3',point:'元',status:0},"
                + "{item_id:'12',title:'二',lottery_money:'0.5',point:'元',status:1}]",
                new TypeToken<List<QuestionListData.ListBean.CustomsBean>>() { });
        // The "7" comes back as the tid extra; the last argument, 3 here and 0 below, decides
        // whether an open level starts the quiz or shows the finished dialog.
        RecyclerView list = show(new QuestionItemAdapter(activity, levels, "7", null, 3));
        QuestionItemAdapter.ViewHoler open = (QuestionItemAdapter.ViewHoler) list.findViewHolderForAdapterPosition(0);
        assertEquals("马上答题", open.tvStatus.getText().toString());
        assertEquals("已过关", ((QuestionItemAdapter.ViewHoler) list.findViewHolderForAdapterPosition(1)).tvStatus.getText().toString());

        open.itemView.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserManager.saveUid(activity, "42");
        // A passed level, status 1, starts nothing even when the user is logged in.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(nextStarted());
        open.itemView.performClick();
        Intent quiz = nextStarted();
        assertEquals(QuestionDetailActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("11", quiz.getStringExtra("item_id"));
        assertEquals("7", quiz.getStringExtra("tid"));

        // With no attempts left (mode 0) an open level shows the finished dialog instead.
        list = show(new QuestionItemAdapter(activity, levels, "7", null, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(nextStarted());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void inviteSlotsPastTheInvitesAreEmptiedWhenTheirHolderIsReused() {
        InviteAdapter adapter = new InviteAdapter(activity, beans("[{avatar:'',type:0}]",
                new TypeToken<List<InviteDetailBean.InfoBean>>() { }));
        InviteAdapter.ViewHolder slot = (InviteAdapter.ViewHolder) show(adapter).findViewHolderForAdapterPosition(0);
        assertEquals("邀请中", slot.tvContent.getText().toString());
        // Scrolled out of sight, the holder comes back for the last, empty slot.
        adapter.onBindViewHolder(slot, 14);
        assertEquals("", slot.tvContent.getText().toString());
    }

    @Test
    public void aNullWithdrawRowIsShownWithoutATag() {
        // Gson turns the JSON null into a null row, and the adapter binds it with its tag hidden
        // instead of failing.
        RecyclerView list = show(new WithdrawTypeAdapter(activity, beans("[null,{content:'1元',name:'微信',status:1}]",
                new TypeToken<List<WithDrawType.RowBean>>() { })), new GridLayoutManager(activity, 2));
        assertEquals(View.GONE, ((WithdrawTypeAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).tvTag.getVisibility());
        assertEquals("可提现", ((WithdrawTypeAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1)).tvTag.getText().toString());
    }
}
