/*
 * Exercises the Q&A tab of MainActivity, QuestionDetailActivity and QuestionDetailResultActivity
 * under Robolectric and TestServer, with a new user logged in by logIn for each test. Every
 * activity is built through start, which records its controller so close can destroy them all.
 * With the choreographer paused, runUntil and pass move the main looper's clock, and that clock
 * drives frames, the question timer and every posted delay. answer works out the shown sum and
 * taps a right or wrong option, and rescueByVideo walks the challenge dialog that follows a miss
 * or a timeout.
 */
package com.renbefen.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbefen.android.R;
import com.renbefen.android.bean.UserInfoBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import unnamed.AdConfig;
import unnamed.ApiService;
import unnamed.AppUtils;
import unnamed.CacheUtil;
import unnamed.CryptoUtil;
import unnamed.UserManager;

/**
 * The Q&A tab and the quiz against the stand-in server, for a user of its own: the tab lists the
 * levels, a level opens the five timed questions, and the result screen shows what the server paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class QuizTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by start, in build order. close tears each one down, so no screen
     * from one test keeps posting into the next.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Set in logIn and used for server-side profile checks such as the task_price of 0.00.
     */
    private String uid;

    @Before
    public void logIn() {
        TestServer.start();
        // The win ticker scrolls without end; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // System.nanoTime makes a new user for each test. Counts such as 已闯关0次 and the balance
        // therefore start from zero.
        UserInfoBean.UserBean user = ApiService.loginV2("quiz-" + System.nanoTime(), "", "quizzer", "").toBlocking().first().getUser();
        uid = user.getUid();
        UserManager.saveUid(app, uid);
        UserManager.saveToken(app, user.getToken());
    }

    @After
    public void close() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    /**
     * Polls done and, between checks, advances the looper 50 ms and sleeps 20 ms of real time, so
     * both posted UI work and server answers can arrive. It fails after 20 s of wall-clock time,
     * not looper time.
     */
    private static void runUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            pass(50);
            Thread.sleep(20);
        }
    }

    private static void pass(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Returns false for null, since getLatestDialog returns null before any dialog has been shown.
     */
    private static boolean showing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /** Taps the option whose value is (or is not) the result of the question's sum. */
    private static View answer(QuestionDetailActivity quiz, boolean right) {
        // The title must hold a sum such as "-3 - 4 =". Group 1 and group 3 are the operands and
        // group 2 is one non-space operator, so here the expected value is "-7". Any operator
        // other than + or - is taken as multiplication.
        Matcher m = Pattern.compile("(-?\\d+) (\\S) (-?\\d+) =").matcher(text(quiz, R.id.tv_title));
        assertTrue(m.find());
        int a = Integer.parseInt(m.group(1)), b = Integer.parseInt(m.group(3));
        String sum = String.valueOf("+".equals(m.group(2)) ? a + b : "-".equals(m.group(2)) ? a - b : a * b);
        RecyclerView options = quiz.findViewById(R.id.recyclerview);
        // Exactly four options must be laid out.
        assertEquals(4, options.getChildCount());
        for (int i = 0; i < 4; i++) {
            View option = options.getChildAt(i);
            // With right true the first option equal to the sum is clicked; with false, the first
            // one that differs.
            if (sum.equals(text(option, R.id.tv_content)) == right) {
                option.performClick();
                // Returns the option's rlayout_answer, whose background is the one that marks the
                // answer right or wrong.
                return option.findViewById(R.id.rlayout_answer);
            }
        }
        throw new AssertionError("no such option");
    }

    /**
     * The drawable resource id the background was created from, compared with the
     * shape_question_answer_ ids.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The "再闯一次" dialog: its close is locked for 3 s, then the video goes on to the next question. */
    private void rescueByVideo(QuestionDetailActivity quiz) {
        Dialog challenge = ShadowDialog.getLatestDialog();
        assertTrue(showing(challenge));
        TextView close = challenge.findViewById(R.id.tv_close);
        // A click inside the 3 s lock must leave the dialog open.
        close.performClick();
        assertTrue(showing(challenge));
        // 3.1 s of looper time passes the lock, after which the close button reads 关闭.
        pass(3100);
        assertEquals("关闭", close.getText().toString());
        // ad_num in CacheUtil counts the videos watched; the tv_ad tap must raise it by exactly
        // one.
        int videos = (int) CacheUtil.get(app, "ad_num", 0);
        challenge.findViewById(R.id.tv_ad).performClick();
        pass(100);
        assertFalse(showing(challenge));
        assertEquals(videos + 1, (int) CacheUtil.get(app, "ad_num", 0));
        assertEquals("下一题", text(quiz, R.id.tv_ready_tips));
        // Looper time for the toast to appear after the video.
        pass(2100);
        assertEquals("看完视频提升中大奖几率", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelFromTheTabPlayedWithOneMissAndOneTimeoutPaysTheLevelsMoney() throws Exception {
        // Index 2 opens MainActivity on the Q&A tab, whose fragment carries the tag tab2.
        ActivityController<MainActivity> controller = start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("index", 2));
        MainActivity main = controller.get();
        final View tab = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        final RecyclerView categories = tab.findViewById(R.id.recyclerview);
        runUntil(() -> categories.getChildCount() == 3);
        assertEquals("今日剩余闯关次数10次", text(tab, R.id.tv_tips));
        assertEquals("已闯关0次", text(tab, R.id.tv_scratch_nums));
        View category = categories.getChildAt(0);
        assertEquals("加法闯关", text(category, R.id.tv_type_name));
        View level = ((RecyclerView) category.findViewById(R.id.recyclerview)).getChildAt(0);
        assertEquals("马上答题", text(level, R.id.tv_status));
        // This label ends in 元, as the later comparison with tv_total_money plus "元" shows. It is
        // kept to check the result screen and the win ticker.
        String money = text(level, R.id.tv_money_win);

        // The click only queues the intent; start builds the quiz from it, so it joins started.
        level.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), open.getComponent().getClassName());
        final QuestionDetailActivity quiz = start(QuestionDetailActivity.class, open).get();
        runUntil(() -> text(quiz, R.id.tv_title).length() > 0);
        // The extra 100 ms lets posted layout finish before answer reads the four options.
        pass(100);

        // Question 2 is missed, question 3 times out, and the others are answered right.
        for (int question = 1; question <= 5; question++) {
            assertEquals(question + "/5", text(quiz, R.id.tv_foot_page));
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.rlayout_answer).getVisibility());
            if (question == 2) {
                // A miss: the tapped option is marked wrong, then the challenge dialog comes.
                View wrong = answer(quiz, false);
                // 100 ms shows the marked option; 2 s more brings the challenge dialog.
                pass(100);
                assertEquals(R.drawable.shape_question_answer_wrong, background(wrong));
                pass(2000);
                rescueByVideo(quiz);
            } else if (question == 3) {
                // The 10 s timer: no answer, the dialog comes when it runs out and not before.
                pass(9000);
                // After 9 s the counter reads 1, as a 10 s countdown ticking each second would.
                // Another 1.1 s runs it out.
                assertEquals("1", text(quiz, R.id.tv_count_down_time));
                assertFalse(showing(ShadowDialog.getLatestDialog()));
                pass(1100);
                rescueByVideo(quiz);
            } else {
                View right = answer(quiz, true);
                pass(100);
                assertEquals(R.drawable.shape_question_answer_right, background(right));
                // After a right answer, 4.1 s covers the delay before the next question; after the
                // fifth, 2 s covers the start of the result screen.
                pass(question == 5 ? 2000 : 4100);
            }
        }

        // After the fifth question the result screen opens with the quiz's wuuid.
        assertTrue(quiz.isFinishing());
        Intent done = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuestionDetailResultActivity.class.getName(), done.getComponent().getClassName());
        // The wuuid extra is what the result screen is built with.
        assertFalse(done.getStringExtra("wuuid").isEmpty());
        final QuestionDetailResultActivity result = start(QuestionDetailResultActivity.class, done).get();
        // The bottom bar is hidden at first; the wallet button is clicked only after 4.1 s more.
        assertEquals(View.GONE, result.findViewById(R.id.llayout_bottom).getVisibility());
        runUntil(() -> text(result, R.id.tv_total_money).length() > 0);
        // The result shows the amount without 元; for example a label of X元 gives X.
        assertEquals(money, text(result, R.id.tv_total_money) + "元");
        pass(4100);
        result.findViewById(R.id.tv_wallet).performClick();
        pass(100);
        assertTrue(result.isFinishing());

        // The wallet tab shows the balance the server credited.
        Intent wallet = shadowOf(result).getNextStartedActivity();
        // Index 4 selects the wallet tab, tagged tab4.
        assertEquals(4, wallet.getIntExtra("index", 0));
        // Delivered to the running MainActivity instead of building a new one, so the same
        // fragments switch tabs.
        controller.newIntent(wallet);
        pass(100);
        final TextView balance = main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.tv_award);
        // Comparing the balance with the result's amount holds only because this new user started
        // at zero.
        runUntil(() -> balance.getText().toString().equals("¥" + text(result, R.id.tv_total_money)));

        // Back on the Q&A tab: the level is passed and the win tops the ticker.
        main.findViewById(R.id.rb_question).performClick();
        runUntil(() -> text(tab, R.id.tv_scratch_nums).equals("已闯关1次"));
        pass(100);
        level = ((RecyclerView) categories.getChildAt(0).findViewById(R.id.recyclerview)).getChildAt(0);
        assertEquals("已过关", text(level, R.id.tv_status));
        RecyclerView ticker = tab.findViewById(R.id.recyclerview_win_record);
        // The ticker scrolls without end; scrolling back to position 0 gives its newest record a
        // view to read.
        ticker.scrollToPosition(0);
        pass(100);
        View win = ticker.getLayoutManager().findViewByPosition(0);
        assertEquals("quizzer", text(win, R.id.tv_nickname));
        assertEquals(money, text(win, R.id.tv_price));
    }

    /** Opens a level's quiz as the tab does and waits for its first question. */
    private QuestionDetailActivity play(String item, String tid) throws Exception {
        Intent open = new Intent(app, QuestionDetailActivity.class).putExtra("item_id", item).putExtra("tid", tid);
        final QuestionDetailActivity quiz = start(QuestionDetailActivity.class, open).get();
        runUntil(() -> text(quiz, R.id.tv_title).length() > 0);
        pass(100);
        return quiz;
    }

    @Test
    public void closingTheChallengeAfterAMissEndsTheQuizWithoutPay() throws Exception {
        QuestionDetailActivity quiz = play("31", "3");
        answer(quiz, false);
        // 2.1 s covers the marking of the miss and the dialog's arrival.
        pass(2100);
        Dialog challenge = ShadowDialog.getLatestDialog();
        assertTrue(showing(challenge));
        // Waits out the 3 s lock, so the close click is accepted.
        pass(3100);
        challenge.findViewById(R.id.tv_close).performClick();
        assertFalse(showing(challenge));
        assertTrue(quiz.isFinishing());
        pass(5000);
        // Five more seconds start nothing, so no result screen follows the close.
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertEquals("0.00", ApiService.getUserProfile(uid).toBlocking().first().getUser().getTask_price());
    }

    /** Back within the two seconds after an answer: the delayed next question must not come to the closed quiz. */
    @Test
    public void backRightAfterAnAnswerLeavesTheQuizWhereItWas() throws Exception {
        QuestionDetailActivity quiz = play("12", "1");
        answer(quiz, true);
        // Clicked with no looper time after the answer, so the delayed next question is still
        // pending.
        quiz.findViewById(R.id.iv_back).performClick();
        assertTrue(quiz.isFinishing());
        // 4.1 s is past the delay after which the next question would come, yet the counter still
        // reads 1/5.
        pass(4100);
        assertEquals("1/5", text(quiz, R.id.tv_foot_page));
    }

    @Test
    public void newUserSlotWithdrawsOnlyOnceItsLevelCountIsReached() throws Exception {
        ActivityController<MainActivity> controller = start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("index", 2));
        final View tab = controller.get().getSupportFragmentManager().findFragmentByTag("tab2").getView();
        final RecyclerView slots = tab.findViewById(R.id.newUserRecycler);
        // Waits for the four slots and for the first slot's target to be filled in.
        runUntil(() -> slots.getChildCount() == 4 && text(slots.getChildAt(0), R.id.tv_target).length() > 0);
        assertEquals("答1关", text(slots.getChildAt(0), R.id.tv_target));

        // Not reached yet: the task dialog, which lets itself be closed only after 3 s.
        slots.getChildAt(0).performClick();
        Dialog task = ShadowDialog.getLatestDialog();
        assertTrue(showing(task));
        assertEquals("您闯关次数未达标", text(task.getWindow().getDecorView(), R.id.tv_ad_title));
        // The first click falls inside the 3 s lock and leaves the dialog open.
        task.findViewById(R.id.tv_ad_close).performClick();
        assertTrue(showing(task));
        pass(3100);
        task.findViewById(R.id.tv_ad_close).performClick();
        assertFalse(showing(task));

        // One level passed, as the quiz screens call the server.
        JSONObject sealed = new JSONObject(ApiService.getWithdrawInfoVx(CryptoUtil.encrypt(
                "{\"uid\":\"" + uid + "\",\"item_id\":\"21\",\"tid\":\"2\"}", AdConfig.SECRET_KEY, AppUtils.getIv())).toBlocking().first());
        String wuuid = new JSONObject(CryptoUtil.decrypt(sealed.getString("param"), AdConfig.SECRET_KEY, sealed.getString("sign"))).getString("wuuid");
        ApiService.getWithdrawResultVx(CryptoUtil.encrypt("{\"uid\":\"" + uid + "\",\"wuuid\":\"" + wuuid + "\"}",
                AdConfig.CRYPT_KEY, AppUtils.getIv())).toBlocking().first();
        // A pause and resume makes the tab reload its count from the server.
        controller.pause().resume();
        runUntil(() -> text(tab, R.id.tv_scratch_nums).equals("已闯关1次"));
        pass(100);

        // Reached: the withdraw dialog shows the slot's price and withdraws it once.
        slots.getChildAt(0).performClick();
        Dialog withdraw = ShadowDialog.getLatestDialog();
        // Once the count is reached a different dialog object is shown, not the task dialog.
        assertNotEquals(task, withdraw);
        assertEquals("0.30", text(withdraw.getWindow().getDecorView(), R.id.tv_money));
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        runUntil(() -> !withdraw.isShowing());
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // After the withdrawal the slot shows its money as ¥0.30.
        runUntil(() -> text(slots.getChildAt(0), R.id.tv_money).equals("¥0.30"));

        slots.getChildAt(0).performClick();
        // The earlier task dialog object comes back, now titled 您已经体现.
        assertTrue(task.isShowing());
        assertEquals("您已经体现", text(task.getWindow().getDecorView(), R.id.tv_ad_title));
    }

    @Test
    public void aRecreatedTabViewLoadsWhileTheFormerOneGetsNoAnswer() throws Exception {
        // Not yet visible: nothing has run the main looper, so no answer has come.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("index", 2)).create().start().postCreate(null).resume();
        started.add(controller);
        FragmentManager tabs = controller.get().getSupportFragmentManager();
        Fragment tab = tabs.findFragmentByTag("tab2");
        // Its view goes (as a detached or back-stacked fragment's does) before the server answers.
        tabs.beginTransaction().detach(tab).commitNow();
        // The list requestErrorsWithin(1000) returns must stay empty while the answer reaches the
        // fragment that has no view.
        assertEquals(Collections.emptyList(), TaskTabTest.requestErrorsWithin(1000));
        // Attaching again builds a new view, which must load the tab's data on its own.
        tabs.beginTransaction().attach(tab).commitNow();
        final View view = tab.getView();
        runUntil(() -> text(view, R.id.tv_tips).equals("今日剩余闯关次数10次"));
        tabs.beginTransaction().detach(tab).commitNow();
    }
}
