/*
 * Launches the app the way the system launcher does and checks the first screen, tab switching,
 * sign-in and the web page screen against the test server. Every controller a test builds is
 * recorded in one shared list, and the teardown ends all of them. The choreographer is paused in
 * setup, so the looper advances only when the test drives it. runUntil polls a condition while
 * running the looper in small real-time steps, settle grants one frame's worth of time, and texts
 * gathers the strings a view tree really shows.
 */
package com.renbefen.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renbefen.android.R;
import com.renbefen.android.TTGApplication;
import com.renbefen.android.bean.AdNum;
import com.renbefen.android.bean.BaseData;
import com.renbefen.android.fragment.HomePageFragment;
import com.renbefen.android.fragment.LoginSuccessFragment;
import com.renbefen.android.fragment.QuestionFragment;
import com.renbefen.android.fragment.TaskFragmentNew;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.TestServer;
import unnamed.CacheUtil;
import unnamed.UserManager;

/**
 * The start: the app launched as Android launches it, against the stand-in server. Also the
 * README's start command (-Dtest=StartTest#start), which prints the texts on screen and saves
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class StartTest {
    /**
     * Every activity a test builds is added here so that close can end each one, in the order they
     * were started.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void server() {
        TestServer.start();
        // The tickers scroll without end; frames then run only as the clock moves (runUntil).
        ShadowChoreographer.setPaused(true);
        // With frames paused, each frame waits 16 ms of looper clock, so the 100 ms of settle
        // covers about six frames (100 / 16 = 6.25).
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void close() {
        for (ActivityController<?> controller : started) {
            // The calls follow the lifecycle order, pause before stop before destroy, as the
            // system would drive a finishing activity.
            controller.pause().stop().destroy();
        }
    }

    /** The launcher activity of the manifest, started with the intent Android's launcher uses. */
    private MainActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager supplies the launch intent, so the manifest's launcher entry, not a
        // class named here, decides what starts. The cast on the return fails if that entry is not
        // MainActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        started.add(controller);
        return (MainActivity) controller.get();
    }

    /** Runs the main looper until the condition holds; server answers arrive from other threads. */
    static void runUntil(Callable<Boolean> done) throws Exception {
        // The timeout is counted in wall-clock time, 20 seconds, because answers come from other
        // threads and the looper clock does not measure their arrival.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before the first round, so a condition that is already true
        // returns without running the looper at all.
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round advances the looper clock by 50 ms and then sleeps 20 ms of real time so
            // that background threads can post their results for the next round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** A frame's time: a shown view's traversal holds back what is posted after it until the next frame. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Fragment tab(FragmentActivity activity, int index) {
        // Tabs are found by the tag "tab" followed by their index, so tab1 is the task tab; the
        // result is null if that tab was never added.
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    private static void texts(View view, List<String> out) {
        // A view counts only if it and all its parents are visible and part of it lies inside the
        // window; a skipped branch drops all of its children too.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out, and texts are collected depth first in child order, so the
        // printed list reads roughly from the top of the layout down.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        final MainActivity main = launch();
        final Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TTGApplication);
        final RecyclerView cards = main.findViewById(R.id.card_recyclerview);
        // Waits until the card list has items and bound rows, and until both the base data and the
        // ad counts have been cached from the server's answers.
        runUntil(() -> cards.getAdapter().getItemCount() > 0 && cards.getChildCount() > 0
                && CacheUtil.getObject(app, "ggl_base") != null && CacheUtil.getObject(app, "ggl_ad_num") != null);

        RadioGroup tabs = main.findViewById(R.id.rg_tabs);
        assertEquals(5, tabs.getChildCount());
        assertTrue(tab(main, 0) instanceof HomePageFragment);
        assertEquals(1, ((BaseData) CacheUtil.getObject(app, "ggl_base")).getIs_check());
        assertEquals(3, ((AdNum) CacheUtil.getObject(app, "ggl_ad_num")).getGuang());

        List<String> shown = new ArrayList<>();
        // Collecting from the decor view includes the tab labels as well as the home fragment's
        // texts, which both assertions below rely on.
        texts(main.getWindow().getDecorView(), shown);
        for (String text : shown) {
            System.out.println(text);
        }
        assertTrue(shown.contains("刮出幸运字即中奖"));
        assertTrue(shown.contains("我的"));

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the screen set by the
        // qualifiers: 360 by 720 dp at hdpi, 1.5 pixels per dp.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getAbsolutePath());
    }

    @Test
    public void tabsSwitchAndKeepTheirViews() throws Exception {
        final MainActivity main = launch();
        final Fragment home = tab(main, 0);
        // The home view is kept so that assertSame later proves switching tabs hid the fragment
        // rather than recreating its view.
        final View homeView = home.getView();
        final RecyclerView cards = main.findViewById(R.id.card_recyclerview);
        runUntil(() -> cards.getAdapter().getItemCount() > 0);

        main.findViewById(R.id.rb_task).performClick();
        settle();
        assertTrue(tab(main, 1) instanceof TaskFragmentNew);
        assertTrue(home.isHidden());
        final TextView money = tab(main, 1).getView().findViewById(R.id.tv_money);
        runUntil(() -> money.getText().toString().startsWith("¥"));

        main.findViewById(R.id.rb_question).performClick();
        settle();
        assertTrue(tab(main, 2) instanceof QuestionFragment);
        assertTrue(tab(main, 1).isHidden());

        // The orders screen is checked by the server's hit count rising above the value read
        // before the tap, since its load is a request rather than a fragment tag.
        final int orders = TestServer.hits("api/user/ggl/order");
        main.findViewById(R.id.rb_orders).performClick();
        runUntil(() -> TestServer.hits("api/user/ggl/order") > orders);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_orders).getVisibility());
        assertTrue(tab(main, 2).isHidden());

        main.findViewById(R.id.rb_home).performClick();
        settle();
        assertFalse(home.isHidden());
        assertSame(homeView, home.getView());
        assertEquals(View.GONE, main.findViewById(R.id.layout_orders).getVisibility());

        // The quiz result's wallet button: the running MainActivity gets index 4.
        Intent wallet = new Intent(main, MainActivity.class).putExtra("index", 4);
        // newIntent delivers the intent to the running activity, so the same MainActivity and the
        // same tab fragments switch to index 4 instead of a new activity starting.
        started.get(0).newIntent(wallet);
        settle();
        assertTrue(tab(main, 4) instanceof LoginSuccessFragment);
        assertTrue(home.isHidden());
        assertEquals(R.id.rb_wallet, ((RadioGroup) main.findViewById(R.id.rg_tabs)).getCheckedRadioButtonId());
    }

    @Test
    public void gatedButtonOpensLoginAndSigningInFillsTheWallet() throws Exception {
        final MainActivity main = launch();
        main.findViewById(R.id.rb_wallet).performClick();
        settle();
        final TextView nickname = tab(main, 4).getView().findViewById(R.id.tv_nickname);
        // With no saved user, the wallet tab's nickname shows the login prompt, and tapping it is
        // the gated action.
        assertEquals("请登录", nickname.getText().toString());

        nickname.performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Robolectric only records the started intent, so the login activity is built from it by
        // hand and registered for teardown.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, login).setup();
        started.add(controller);
        final LoginActivity loginActivity = controller.get();
        loginActivity.findViewById(R.id.tv_wx_login).performClick();
        // The login screen finishing is the signal that sign-in has completed and the user data
        // has been saved.
        runUntil(loginActivity::isFinishing);

        final Context app = RuntimeEnvironment.getApplication();
        assertTrue(UserManager.isLogin(app));
        assertNotEquals("0", UserManager.getUid(app));
        // The wallet tab refreshes after the login screen closes, so the nickname is polled until
        // it matches the saved one.
        runUntil(() -> nickname.getText().toString().equals(UserManager.getNickname(app)));
        assertNotNull(CacheUtil.getObject(app, UserManager.USER_INFO_KEY));
    }

    @Test
    public void webPageShowsItsTitleAndBackStepsThroughItsHistoryFirst() {
        // start is called again for the base URL it returns; setup has already started the server.
        String help = TestServer.start() + "/help";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("url", help).putExtra("title", "帮助");
        ActivityController<H5Activity> controller = Robolectric.buildActivity(H5Activity.class, intent).setup();
        started.add(controller);
        H5Activity page = controller.get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(help, shadowOf(web).getLastLoadedUrl());
        assertEquals("帮助", ((TextView) page.findViewById(R.id.tv_toolbar_title)).getText().toString());

        // A link followed inside the page.
        shadowOf(web).pushEntryToHistory(help);
        shadowOf(web).pushEntryToHistory(TestServer.start() + "/custom");
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
