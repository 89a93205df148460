/*
 * Follows one new user through three scratch cards under Robolectric and TestServer. The home
 * tab's first card opens CardScratchRoomActivity. scratch sweeps the layer with touch events until
 * the result dialog shows, and each dialog button then leads to a video-funded room, the result
 * screen or the wallet. Each room and result screen is built by open from the intent the previous
 * screen started; only the MainActivity controller is kept, for close. The third card's marquee is
 * checked against getPrizeRecords, and its result screen must show the three-card bonus.
 */
package com.renbefen.android.activity;

import static com.renbefen.android.activity.StartTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renbefen.android.R;
import com.renbefen.android.bean.PrizeRecordBean;
import com.renbefen.android.bean.UserInfoBean;
import com.renbefen.android.widget.ScratchCardView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import unnamed.ApiService;
import unnamed.UserManager;

/**
 * Scratch cards (J6, J7) from the home tab's card against the stand-in server: the room, the
 * scratch by touch, the video-funded room, the result screen with its wallet button and bonus dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The home screen's controller, the only one kept for teardown.
     */
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Builds a screen through setup from an intent that a previous screen started, and returns the
     * activity.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A down and an up, as a real key press makes them, so the activity's own back handling runs.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** Scratches the layer by touch; returns the result dialog once its 3 s countdown is over. */
    private static Dialog scratch(CardScratchRoomActivity room) throws Exception {
        // Waits for the six cells before touching the layer.
        RecyclerView grid = room.findViewById(R.id.result_recyclerview);
        runUntil(() -> grid.getChildCount() == 6);
        ScratchCardView layer = room.findViewById(R.id.scratch_result_for);
        // Horizontal strokes from x 0 to the full width, every 20 px down to the bottom. A 200 px
        // layer, for example, gets 11 strokes at y 0, 20, through 200.
        for (int y = 0; y <= layer.getHeight(); y += 20) {
            layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
            layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, layer.getWidth(), y, 0));
        }
        // The dialog holding tv_dialog_money is the result dialog, not just any dialog that was
        // shown last.
        runUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_money) != null);
        // 3 s of looper time lets the dialog's countdown finish before its buttons are used.
        idle(3);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeCardRoomScratchVideoRoomResultAndBonus() throws Exception {
        TestServer.start();
        // A new user each run, so the server's count of cards reaches exactly three by the third
        // card.
        final UserInfoBean.UserBean user = ApiService.loginV2("scratch-" + System.nanoTime(), "", "刮卡", "").toBlocking().first().getUser();
        UserManager.saveUid(app, user.getUid());
        UserManager.saveToken(app, user.getToken());
        // the home tab's tickers run without end: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView cards = main.get().findViewById(R.id.card_recyclerview);
        runUntil(() -> cards.getChildCount() > 0);
        cards.getChildAt(0).performClick();
        // This intent is kept and reused to open the third room.
        Intent card = shadowOf(main.get()).getNextStartedActivity();

        CardScratchRoomActivity room = open(CardScratchRoomActivity.class, card);
        assertEquals("奖100元", text(room.findViewById(R.id.tv_most_prize)));
        pressBack(room);
        // Before scratching, back is refused: the room stays open and shows a toast.
        assertFalse(room.isFinishing());
        assertEquals("请先刮开图层", ShadowToast.getTextOfLatestToast());

        Dialog dialog = scratch(room);
        // the grid is revealed: the cells contained in the title's “base” are the winners
        String base = text(room.findViewById(R.id.tv_title)).replaceAll("[“”]", "");
        RecyclerView grid = room.findViewById(R.id.result_recyclerview);
        for (int i = 0; i < 6; i++) {
            TextView cell = grid.getChildAt(i).findViewById(R.id.tv_content);
            // A cell whose text occurs in the base is shown in red, and any other cell in dark
            // grey.
            assertEquals(base.contains(text(cell)) ? Color.parseColor("#D81D20") : Color.parseColor("#333333"), cell.getCurrentTextColor());
        }
        // the scratch is reported: the server credits the income that the dialog shows
        String income = text(dialog.findViewById(R.id.tv_dialog_money));
        // Polls the server until the balance equals the income the dialog shows.
        runUntil(() -> income.equals(ApiService.getUserProfile(user.getUid()).toBlocking().first().getUser().getTask_price()));

        TextView button = dialog.findViewById(R.id.tv_ad_video);
        assertEquals("看视频再刮一次", text(button));
        button.performClick();
        idle(1);
        Intent funded = shadowOf(room).getNextStartedActivity();
        assertEquals(CardScratchRoomActivity.class.getName(), funded.getComponent().getClassName());
        // is_ad of 1 marks the room that the video paid for.
        assertEquals(1, funded.getIntExtra("is_ad", 0));

        // the video-funded room always wins; its "继续刮奖" leads to the result screen
        room = open(CardScratchRoomActivity.class, funded);
        dialog = scratch(room);
        String won = text(dialog.findViewById(R.id.tv_dialog_money));
        button = dialog.findViewById(R.id.tv_ad_video);
        assertEquals("继续刮奖", text(button));
        button.performClick();
        CardScratchResultActivity result = open(CardScratchResultActivity.class, shadowOf(room).getNextStartedActivity());
        assertEquals(won + "元", text(result.findViewById(R.id.tv_total_money)));
        // 5 s covers the result screen's 4 s countdown before layout_again is judged.
        idle(5);
        // a video-funded card cannot be played again: only the wallet is offered
        assertFalse(result.findViewById(R.id.layout_again).isShown());
        result.findViewById(R.id.tv_wallet).performClick();
        idle(1);
        // Index 4 points the main screen at the wallet tab.
        assertEquals(4, shadowOf(result).getNextStartedActivity().getIntExtra("index", 0));
        assertTrue(result.isFinishing());

        // the third card: the marquee shows the card's winners, the last one first; "关闭" leads to the
        // result screen, where the server's count of three cards brings the bonus dialog
        room = open(CardScratchRoomActivity.class, card);
        RecyclerView marquee = room.findViewById(R.id.recyclerview);
        // Its endless rows show before the winners come: wait for a filled one.
        runUntil(() -> marquee.getChildCount() > 0 && text(marquee.getChildAt(0).findViewById(R.id.tv_desc)).length() > 0);
        List<PrizeRecordBean.ListBean> winners = ApiService.getPrizeRecords(card.getStringExtra("card_id")).toBlocking().first().getList();
        // The newest winner is this user's own win from the funded room, written as 刮中 plus the
        // amount plus 元.
        assertEquals("刮中" + won + "元", winners.get(0).getNum());
        View first = marquee.getChildAt(0);
        // Adapter positions wrap around the list; for example, position 7 with 3 winners shows
        // winners[1].
        PrizeRecordBean.ListBean shown = winners.get(marquee.getChildAdapterPosition(first) % winners.size());
        assertEquals(shown.getNickname() + shown.getNum(), text(first.findViewById(R.id.tv_desc)));

        dialog = scratch(room);
        // scratched, the room may be left
        pressBack(room);
        assertTrue(room.isFinishing());
        button = dialog.findViewById(R.id.tv_close);
        assertEquals("关闭", text(button));
        button.performClick();
        result = open(CardScratchResultActivity.class, shadowOf(room).getNextStartedActivity());
        // Waits for the dialog that has tv_exchange, the bonus dialog.
        runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_exchange) != null);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("刮卡3张额外奖励", text(dialog.findViewById(R.id.tv_desc)));
        assertEquals("3000", text(dialog.findViewById(R.id.tv_money)));
        // a card of one's own may be played again (RewardVideoFlowTest goes on from here)
        idle(5);
        assertTrue(result.findViewById(R.id.layout_again).isShown());
    }
}
