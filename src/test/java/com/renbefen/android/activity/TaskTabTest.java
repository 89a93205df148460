/*
 * Runs the task tab inside MainActivity against the test server. The user is prepared first
 * through direct ApiService calls, so the server already holds tasks, a completed card and an
 * order. The first test walks the tab's taps and its reload after a logout event. The second
 * detaches the tab's view before any answer arrives, checks through an RxJava error handler that
 * the late answers raise no errors, then reattaches the tab and uses the new view. The controller
 * field links each test to the teardown.
 */
package com.renbefen.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbefen.android.R;
import com.renbefen.android.bean.BaseData;
import com.renbefen.android.bean.EventLogout;
import com.renbefen.android.bean.HomeTaskBean;
import com.renbefen.android.bean.UserInfoBean;
import com.renbefen.android.fragment.TaskFragmentNew;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

import stubserver.TestServer;
import unnamed.ApiService;
import unnamed.CacheUtil;
import unnamed.OrdersFragmentTest;
import unnamed.UserManager;

/**
 * The task tab of a logged-in user: the daily Tuia ad shows and closes, balance, lists and the order
 * ticker come from the stand-in server, a recommend entry opens its page, the withdraw and exchange
 * buttons open their screens; after a logout the tab reloads and the buttons ask for login.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {

    /**
     * Each test sets this field and close destroys it; it stays null if a test fails before
     * building the activity, and close checks for that.
     */
    private ActivityController<MainActivity> controller;

    /** Its tabs listen on the static EventBus: destroyed even after a failed assertion, they reach no later test. */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper for the given real time; returns the errors the app's requests got meanwhile. */
    public static List<Throwable> requestErrorsWithin(int millis) throws InterruptedException {
        final List<Throwable> errors = new ArrayList<>();
        // Reset comes first because RxJava 1 accepts only one error handler, and registering over
        // an existing one throws.
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                errors.add(e);
            }
        });
        try {
            // With millis at 1000 this makes about 50 rounds, each a 20 ms sleep followed by
            // running whatever the looper has queued.
            for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Resetting in finally unregisters the handler that holds this call's list, even after
            // an interruption, so later tests report errors as usual.
            RxJavaPlugins.getInstance().reset();
        }
        return errors;
    }

    private static void tap(View view) {
        view.performClick();
        // Running 100 ms of looper time lets the work a click posts finish before the caller reads
        // the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void taskTabShowsTheServersTasksAndItsButtonsOpenTheirScreens() throws Exception {
        TestServer.start();
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        final Context app = RuntimeEnvironment.getApplication();
        // These blocking calls go straight to the server from the test thread, so the data exists
        // before the activity makes its own requests.
        UserInfoBean.UserBean user = ApiService.loginV2("openid-task", "union-task", "Tasker", "").toBlocking().first().getUser();
        // Five cards complete card 22's task, whose reward becomes an order in the ticker.
        for (int i = 0; i < 5; i++) {
            OrdersFragmentTest.scratch(user.getUid(), "22", "0");
        }
        ApiService.submitWxWithdrawV2(user.getUid(), 22, 0, "").toBlocking().first();
        // The profile is read again after the withdraw so that task_price and dhb_price, used in
        // the assertions below, reflect it.
        user = ApiService.getUserProfile(user.getUid()).toBlocking().first().getUser();
        // The saved uid and token are what the tab's requests and gated buttons read, so they must
        // be stored before the activity is built.
        UserManager.saveUid(app, user.getUid());
        UserManager.saveToken(app, user.getToken());
        BaseData base = new BaseData();
        base.setIs_check(1);
        CacheUtil.saveObject(app, base, "ggl_base");

        // Index 1 makes MainActivity open on the task tab, which is found below by the tag tab1.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("index", 1)).setup();
        final MainActivity main = controller.get();
        final TaskFragmentNew tab = (TaskFragmentNew) main.getSupportFragmentManager().findFragmentByTag("tab1");
        final TextView money = main.findViewById(R.id.tv_money);
        final RecyclerView orders = main.findViewById(R.id.footer_recyclerview);
        final RecyclerView cards = main.findViewById(R.id.recyclerview_card);
        final RecyclerView recommend = main.findViewById(R.id.recyclerview_recommend);
        // The layout's "¥0.00" and the ticker's endless rows show before any answer: the lists come with it.
        StartTest.runUntil(() -> cards.getAdapter().getItemCount() > 0 && recommend.getChildCount() > 0 && orders.getChildCount() > 0);
        // The balance text is "¥" followed by the profile's task_price exactly as the server sends
        // it.
        assertEquals("¥" + user.getTask_price(), money.getText().toString());
        assertEquals(user.getDhb_price(), ((TextView) main.findViewById(R.id.tv_exchange_money)).getText().toString());
        HomeTaskBean tasks = ApiService.getTaskVx(user.getUid()).toBlocking().first();
        // The card list must hold as many items as the server's task list, which the test fetches
        // again here to compare.
        assertEquals(tasks.getTask().size(), cards.getAdapter().getItemCount());
        assertEquals(tasks.getLimit_task().size(), ((RecyclerView) main.findViewById(R.id.recyclerview_limited_time)).getAdapter().getItemCount());
        // The Tuia ad was shown (its day stored) and closed again.
        assertNotEquals("0", CacheUtil.get(app, "ggl_task", "0"));
        assertFalse(tab.activityShowing);

        tap(recommend.getChildAt(0));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The first recommend entry's link and title travel as the url and title extras of the
        // page intent.
        assertEquals(tasks.getNav().get(0).getLink(), page.getStringExtra("url"));
        assertEquals(tasks.getNav().get(0).getTitle(), page.getStringExtra("title"));

        tap(main.findViewById(R.id.tv_withdraw));
        Intent withdraw = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskWithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen receives task_price as its account_money, the same string the
        // balance shows.
        assertEquals(user.getTask_price(), withdraw.getStringExtra("account_money"));
        tap(main.findViewById(R.id.tv_exchange));
        assertEquals(ExchangeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        UserManager.logout(app);
        // The logout clears the saved user, and the posted event makes the tab reload; polling
        // then waits for the layout's default balance to return.
        EventBus.getDefault().post(new EventLogout());
        StartTest.runUntil(() -> money.getText().toString().equals("¥0.00"));
        tap(main.findViewById(R.id.tv_exchange));
        // Now logged out, the same exchange tap opens login instead of the exchange screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedViewLoadsAndTakesTapsWhileTheFormerOneGetsNoAnswer() throws Exception {
        TestServer.start();
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        final Context app = RuntimeEnvironment.getApplication();
        UserInfoBean.UserBean user = ApiService.loginV2("openid-task-view", "", "Tasker", "").toBlocking().first().getUser();
        UserManager.saveUid(app, user.getUid());
        UserManager.saveToken(app, user.getToken());
        // Not yet visible: nothing has run the main looper, so no answer has come.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("index", 1)).create().start().postCreate(null).resume();
        FragmentManager tabs = controller.get().getSupportFragmentManager();
        Fragment tab = tabs.findFragmentByTag("tab1");
        // Its view goes (as a detached or back-stacked fragment's does) before the server answers.
        tabs.beginTransaction().detach(tab).commitNow();
        // During this second of real time the answers arrive while the view is detached; an empty
        // list means handling them raised no error through RxJava.
        assertEquals(Collections.emptyList(), requestErrorsWithin(1000));
        tabs.beginTransaction().attach(tab).commitNow();
        // The activity is made visible only after the reattach, so it is the new view that lays
        // out and loads the list.
        controller.visible();
        final RecyclerView cards = tab.getView().findViewById(R.id.recyclerview_card);
        StartTest.runUntil(() -> cards.getAdapter().getItemCount() > 0);
        tap(tab.getView().findViewById(R.id.tv_withdraw));
        assertEquals(TaskWithDrawActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        tabs.beginTransaction().detach(tab).commitNow();
    }
}
