/*
 * Drives MainActivity's home tab for a logged-in user, through Robolectric and TestServer, in one
 * long test. It logs in through ApiService, saves the uid and token with UserManager, and seeds a
 * scratched card. It then builds the activity and checks the tab's figures, tickers and countdown.
 * Later steps tap the tab's entries and check either what getNextStartedActivity returns or which
 * button of rg_tabs is checked, and open the sign-in and invite dialogs through ShadowDialog. With
 * the choreographer paused, every wait is a move of the main looper's clock, made by tap or
 * StartTest.runUntil.
 */
package com.renbefen.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renbefen.android.R;
import com.renbefen.android.bean.UserInfoBean;

import java.time.Duration;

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
import unnamed.OrdersFragmentTest;
import unnamed.UserManager;

/**
 * The home tab of a logged-in user, filled from the stand-in server, and its click targets: a card
 * opens its scratch room, the money and entries switch tabs or open their screens, the sign-in
 * dialog signs in and lists its withdraw rows, the invite dialog lists the slots and shares.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Kept in a field rather than a local so close can reach it after any outcome; it is still
     * null if logging in or setup throws first.
     */
    private ActivityController<MainActivity> controller;

    /** Its tabs listen on the static EventBus: destroyed even after a failed assertion, they reach no later test. */
    @After
    public void close() {
        // Null when the test failed before the activity was built, for example while logging in
        // through ApiService.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A tap as the user makes it; idling afterwards re-arms ButterKnife's shared debounce. */
    private static void tap(View view) {
        view.performClick();
        // The 100 ms of looper time also runs what the click posted, such as a tab switch or a
        // started activity, before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns the class name of the next activity the main screen started, or null if none is
     * queued. getNextStartedActivity consumes the intent, so each start is seen only once.
     */
    private static String started(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheServersDataAndItsEntriesReachTheirScreensAndCalls() throws Exception {
        TestServer.start();
        // With frames paused, the endless tickers only advance when the looper clock is idled, so
        // the test's waits can end. The 16 ms frame delay paces them against idleFor.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Context app = RuntimeEnvironment.getApplication();
        // Logs in through the API, not through the UI; saving uid and token makes MainActivity
        // open as this user.
        UserInfoBean.UserBean user = ApiService.loginV2("openid-home", "union-home", "Homer", "").toBlocking().first().getUser();
        UserManager.saveUid(app, user.getUid());
        UserManager.saveToken(app, user.getToken());
        // A card opened after a video always wins: its record feeds the tickers and dynamics. (Card 23:
        // a winner record in a room that a test opens unpaused would keep its prize ticker running.)
        OrdersFragmentTest.scratch(user.getUid(), "23", "1");
        // Read again after the scratch, so the task_price asserted below includes what that card
        // credited.
        user = ApiService.getUserProfile(user.getUid()).toBlocking().first().getUser();

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        final RecyclerView cards = main.findViewById(R.id.card_recyclerview);
        final ViewFlipper dynamics = main.findViewById(R.id.view_flipper);
        // Waits until the server has filled both the card list and the dynamics flipper before any
        // figure is read.
        StartTest.runUntil(() -> cards.getChildCount() > 0 && dynamics.getChildCount() > 0);
        assertEquals("¥" + user.getTask_price(), ((TextView) main.findViewById(R.id.tv_total_money)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_scratch_nums)).getText().toString().startsWith("已刮卡"));
        // both tickers are endless: their first rows carry the server's winner records
        for (int ticker : new int[] {R.id.header_recyclerview, R.id.footer_recyclerview}) {
            View row = ((RecyclerView) main.findViewById(ticker)).getChildAt(0);
            assertTrue(((TextView) row.findViewById(R.id.tv_prize_info)).getText().length() > 0);
        }
        assertTrue(((TextView) dynamics.getCurrentView().findViewById(R.id.tv_value)).getText().length() > 0);
        // "距刷新 hh:mm" counts down while the home is shown
        int left = Integer.parseInt(text(main, R.id.tv_hour)) * 60 + Integer.parseInt(text(main, R.id.tv_minute));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(left - 1, Integer.parseInt(text(main, R.id.tv_hour)) * 60 + Integer.parseInt(text(main, R.id.tv_minute)));

        tap(cards.getChildAt(0));
        // Read directly instead of through started(), because the card_id extra is checked as
        // well.
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(CardScratchRoomActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(room.getStringExtra("card_id").length() > 0);
        // back from the room where a card was scratched, the home shows the new counts and balance
        final String scratched = text(main, R.id.tv_scratch_nums), remaining = text(main, R.id.tv_title_desc), money = text(main, R.id.tv_total_money);
        OrdersFragmentTest.scratch(user.getUid(), "23", "1");
        // A pause and resume plays the return from the room, and the wait that follows sees the
        // home reload its counts.
        controller.pause().resume();
        StartTest.runUntil(() -> !scratched.equals(text(main, R.id.tv_scratch_nums)));
        assertTrue(!remaining.equals(text(main, R.id.tv_title_desc)) && !money.equals(text(main, R.id.tv_total_money)));
        // Refreshed so the withdraw intent's account_money is compared with the balance after the
        // second scratch.
        user = ApiService.getUserProfile(user.getUid()).toBlocking().first().getUser();

        RadioGroup tabs = main.findViewById(R.id.rg_tabs);
        // Each tab switch is followed by a tap on rb_home, so the next entry is tapped from the
        // home tab.
        tap(main.findViewById(R.id.rlayout_earn));
        assertEquals(R.id.rb_task, tabs.getCheckedRadioButtonId());
        tap(main.findViewById(R.id.rb_home));
        tap(main.findViewById(R.id.tv_total_money));
        assertEquals(R.id.rb_wallet, tabs.getCheckedRadioButtonId());
        tap(main.findViewById(R.id.rb_home));

        tap(main.findViewById(R.id.rlayout_withdraw));
        Intent withdraw = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskWithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The balance travels to the withdraw screen as the account_money string extra.
        assertEquals(user.getTask_price(), withdraw.getStringExtra("account_money"));

        tap(main.findViewById(R.id.layout_limit_activity));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_limit).getVisibility());
        // its limited task is reported and opened as the task tab's, so its coins are credited
        final String coins = user.getDhb_price(), uid = user.getUid();
        tap(main.findViewById(R.id.tv_get_prize));
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").contains("&ptype=2&deviceid="));
        StartTest.runUntil(() -> !coins.equals(ApiService.getUserProfile(uid).toBlocking().first().getUser().getDhb_price()));
        tap(main.findViewById(R.id.rlayout_help));
        tap(main.findViewById(R.id.rlayout_custom));
        // Neither help nor customer service may start an activity. If either had started one, the
        // first queued intent would make started() non-null.
        assertEquals(null, started(main));

        // Sign-in: the page and its withdraw rows load, signing in is answered and told.
        tap(main.findViewById(R.id.rlayout_sign));
        // The latest dialog is the sign-in dialog that the tap just opened.
        final Dialog sign = ShadowDialog.getLatestDialog();
        final RecyclerView rows = sign.findViewById(R.id.recyclerview);
        final TextView days = sign.findViewById(R.id.tv_sign_days);
        // The dialog counts as loaded once it shows three withdraw rows and a non-empty day count.
        StartTest.runUntil(() -> rows.getChildCount() == 3 && days.getText().length() > 0);
        assertEquals("已连续签到0天", days.getText().toString());
        // shown at its layout's width, 300dp
        assertEquals(Math.round(300 * main.getResources().getDisplayMetrics().density), ((View) days.getParent()).getWidth());
        tap(sign.findViewById(R.id.tv_sign));
        StartTest.runUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        StartTest.runUntil(() -> days.getText().toString().equals("已连续签到1天"));
        // Hits are counted before the tap, so the wait proves the double button itself sent
        // check_doubleV2.
        int doubles = TestServer.hits("api/ggl/user/check_doubleV2");
        tap(sign.findViewById(R.id.tv_double));
        StartTest.runUntil(() -> TestServer.hits("api/ggl/user/check_doubleV2") > doubles);
        // Dismissed so that the next dialog shown is the invite dialog.
        sign.dismiss();

        // Invite: 15 slots from the invite page; a tap shares the invitation.
        tap(main.findViewById(R.id.rlayout_invite));
        Dialog invite = ShadowDialog.getLatestDialog();
        final RecyclerView slots = invite.findViewById(R.id.recyclerview);
        // Waits both for the 15 slot rows and for at least one invite_page request reaching the
        // server.
        StartTest.runUntil(() -> slots.getChildCount() == 15 && TestServer.hits("api/ggl/user/invite_page") > 0);
        tap(slots.getChildAt(0));
        StartTest.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        invite.dismiss();

        UserManager.logout(app);
    }
}
