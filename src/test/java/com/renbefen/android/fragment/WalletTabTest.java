/*
 * Drives MainActivity's wallet tab, opened with index 4 and found under tag "tab4", against the
 * local test server. The first test gives a new user earnings through OrdersFragmentTest helpers,
 * then goes through exchange, phone top-up, task withdrawal, the about screen and logout, checking
 * after each step the balances the tab shows. The second detaches and reattaches the tab's view
 * before the first answer is handled, expecting no request error for the old view and a working
 * load and logout event for the new one. Each test keeps its MainActivity in host so that close
 * can destroy it.
 */
package com.renbefen.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import android.widget.EditText;
import android.widget.TextView;

import com.renbefen.android.R;
import com.renbefen.android.activity.AboutUsActivity;
import com.renbefen.android.activity.ExchangeActivity;
import com.renbefen.android.activity.MainActivity;
import com.renbefen.android.activity.SettingActivity;
import com.renbefen.android.activity.TaskTabTest;
import com.renbefen.android.activity.TaskWithDrawActivity;
import com.renbefen.android.activity.WithDrawActivity;
import com.renbefen.android.bean.EventLogout;
import com.renbefen.android.bean.UserInfoBean;

import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import unnamed.ApiService;
import unnamed.OrdersFragmentTest;
import unnamed.UserManager;

/**
 * J8-J11, J14 and the logout of J12: a user who earned coins and money on the stand-in server
 * exchanges, withdraws and task-withdraws from the wallet tab, which then shows the new balances;
 * settings show the version and log out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class WalletTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each test once MainActivity is built; it stays null when a test fails earlier, which
     * close checks.
     */
    private ActivityController<MainActivity> host;

    /** The wallet tab listens on EventBus, which outlives the test: later tests must not reach it. */
    @After
    public void close() {
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    /** Runs the main looper until the server's answers have been handled. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Real time: Robolectric's SystemClock stands still unless a test moves it.
        long end = System.currentTimeMillis() + 20000;
        // Polls every 20 ms for up to 20 seconds; each round runs the main looper so that answers
        // posted to it are handled.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when the deadline passes with the condition still false.
        assertTrue(done.getAsBoolean());
    }

    /** A tap; idling re-arms ButterKnife's debounce, which all its listeners share. */
    private static void tap(View view) {
        // performClick returns false when the view has no click listener, so this also checks that
        // the tap was wired.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes the last intent the activity started and checks its target; the screen is then
        // built from that same intent, so its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void walletJobsChangeTheBalancesItShows() throws Exception {
        TestServer.start();
        // The nanoTime suffix gives each run a new open id, so the server starts from a user with
        // no earlier balances.
        UserInfoBean.UserBean user = ApiService.loginV2("wallet-" + System.nanoTime(), "", "钱包用户", "").toBlocking().first().getUser();
        for (int i = 0; i < 3; i++) {
            // The assertions below expect three cards and 3000 coins after these three scratches
            // and the quiz.
            OrdersFragmentTest.scratch(user.getUid(), "22", "0");
        }
        OrdersFragmentTest.quiz(user.getUid());
        UserManager.saveUid(app, user.getUid());
        UserManager.saveToken(app, user.getToken());
        UserManager.saveNickname(app, user.getNickname());
        // Task balance in whole cents, rounded from the server's decimal string, so later sums
        // stay exact: "1.23" gives 123, and each 0.30 withdrawal below subtracts 30.
        long cents = Math.round(Double.parseDouble(ApiService.getUserProfile(user.getUid()).toBlocking().first().getUser().getTask_price()) * 100);

        host = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("index", 4)).setup();
        MainActivity main = host.get();
        View wallet = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        TextView money = wallet.findViewById(R.id.tv_award);
        TextView coins = wallet.findViewById(R.id.tv_exchange_money);
        RecyclerView cards = wallet.findViewById(R.id.recyclerview);
        // The tab loads after setup, so its texts are read only after the card list shows its
        // three cards.
        waitFor(() -> cards.getChildCount() == 3);
        assertEquals("钱包用户", ((TextView) wallet.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(yuan(cents), money.getText().toString());
        assertEquals("3000", coins.getText().toString());

        // J8: one item exchanged (1000 coins), then the sold-out one, whose dialog leads to the tasks tab.
        tap(wallet.findViewById(R.id.layout_exchange));
        ExchangeActivity shop = open(main, ExchangeActivity.class);
        RecyclerView goods = shop.findViewById(R.id.recyclerview);
        // The shop lists four goods: child 1 is the one exchanged and child 3 the sold-out one.
        waitFor(() -> goods.getChildCount() == 4);
        tap(goods.getChildAt(1).findViewById(R.id.tv_exchange));
        // 3000 coins less the 1000 of this item.
        waitFor(() -> text(shop, R.id.tv_account_money).equals("2000"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        tap(goods.getChildAt(3).findViewById(R.id.tv_exchange));
        // Waits for a dialog that has tv_home, so an earlier dialog without it is not mistaken for
        // the sold-out one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_home) != null);
        Dialog soldOut = ShadowDialog.getLatestDialog();
        assertEquals("对不起，此商品已被兑光", ((TextView) soldOut.findViewById(R.id.tv_title)).getText().toString());
        tap(soldOut.findViewById(R.id.tv_home));
        // The next started screen gets index 1, the tasks tab, and the shop finishes itself.
        assertEquals(1, shadowOf(shop).getNextStartedActivity().getIntExtra("index", 0));
        assertTrue(shop.isFinishing());

        // J9: the phone top-up card; its account field must be filled before the call it picks.
        tap(cards.getChildAt(2));
        WithDrawActivity withdraw = open(main, WithDrawActivity.class);
        RecyclerView rows = withdraw.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getChildCount() == 5);
        // Count taken before submitting, so the check below sees exactly one new exchange call;
        // the first tap, with an empty account, must not add one.
        int calls = TestServer.hits("api/ggl/shop/shop_exchange_task");
        tap(withdraw.findViewById(R.id.tv_withdraw));
        assertEquals("请输入提现到账账户", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.et_phone)).setText("13800138000");
        tap(withdraw.findViewById(R.id.tv_withdraw));
        waitFor(withdraw::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(calls + 1, TestServer.hits("api/ggl/shop/shop_exchange_task"));
        // The top-up takes 30 cents from the task balance, which the wallet tab shows once it has
        // reloaded.
        waitFor(() -> money.getText().toString().equals(yuan(cents - 30)));

        // J10: the task withdraw of the award entry pays the first row (0.30) from the balance.
        tap(wallet.findViewById(R.id.layout_award));
        TaskWithDrawActivity task = open(main, TaskWithDrawActivity.class);
        // The task screen opens with the balance left after the top-up.
        assertEquals(yuan(cents - 30), text(task, R.id.tv_account_money));
        RecyclerView taskRows = task.findViewById(R.id.recyclerview);
        waitFor(() -> taskRows.getChildCount() == 5);
        // No row is tapped first, so the default first row, 0.30, is withdrawn.
        tap(task.findViewById(R.id.tv_withdraw));
        waitFor(task::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> money.getText().toString().equals(yuan(cents - 60)));
        // Money withdrawals leave the coin balance as it was after the exchange.
        assertEquals("2000", coins.getText().toString());

        // J14: About shows the manifest's version; J12: logging out empties the wallet.
        tap(wallet.findViewById(R.id.iv_setting));
        SettingActivity settings = open(main, SettingActivity.class);
        tap(settings.findViewById(R.id.rlayout_about_us));
        assertEquals("v1.2.7", text(open(settings, AboutUsActivity.class), R.id.tv_app_version));
        tap(settings.findViewById(R.id.btn_logout));
        // Logout clears the login state and closes settings; the wallet tab, still on screen,
        // resets every value below.
        assertFalse(UserManager.isLogin(app));
        assertTrue(settings.isFinishing());
        assertEquals("请登录", ((TextView) wallet.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("¥0.00", money.getText().toString());
        assertEquals("0", coins.getText().toString());
        assertEquals(0, cards.getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedViewLoadsAndHearsEventsWhileTheFormerOneGetsNoAnswer() throws Exception {
        TestServer.start();
        UserInfoBean.UserBean user = ApiService.loginV2("wallet-view-" + System.nanoTime(), "", "新视图", "").toBlocking().first().getUser();
        UserManager.saveUid(app, user.getUid());
        UserManager.saveToken(app, user.getToken());
        // Not yet visible: nothing has run the main looper, so no answer has come.
        host = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("index", 4)).create().start().postCreate(null).resume();
        FragmentManager tabs = host.get().getSupportFragmentManager();
        Fragment tab = tabs.findFragmentByTag("tab4");
        // Its view goes (as a detached or back-stacked fragment's does) before the profile comes.
        tabs.beginTransaction().detach(tab).commitNow();
        // TaskTabTest.requestErrorsWithin(1000) must return an empty list: the answer that arrives
        // after the view is gone causes no request error.
        assertEquals(Collections.emptyList(), TaskTabTest.requestErrorsWithin(1000));
        // Reattaching creates a fresh view, which loads the profile again.
        tabs.beginTransaction().attach(tab).commitNow();
        TextView nickname = tab.getView().findViewById(R.id.tv_nickname);
        waitFor(() -> nickname.getText().toString().equals("新视图"));
        UserManager.logout(app);
        EventBus.getDefault().post(new EventLogout());
        // Read without idling the looper, so the posted EventLogout must reset the new view at
        // once.
        assertEquals("请登录", nickname.getText().toString());
        tabs.beginTransaction().detach(tab).commitNow();
    }

    private static String yuan(long cents) {
        // Formats cents as yuan with two decimals; Locale.US keeps a dot as the separator, so 1234
        // gives "¥12.34".
        return String.format(Locale.US, "¥%.2f", cents / 100.0);
    }
}
