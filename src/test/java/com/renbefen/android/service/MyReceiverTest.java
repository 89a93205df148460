/*
 * Sends JPush's intent actions to the application and checks what MyReceiver, reached through the
 * manifest, makes the app do. An opened notification starts MainActivity only when it is not in
 * front, and a custom message makes the shown tab request the home data again. The server is
 * started once for the class, and a MainActivity built by a test is destroyed after it.
 */
package com.renbefen.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renbefen.android.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.TestServer;

/**
 * JPush's broadcasts, sent to the app as the push SDK sends them, reach MyReceiver through the
 * manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    /** Its tabs stay registered on the static EventBus until it is destroyed, even after a failed assertion. */
    @After
    public void close() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** Sends the broadcast and runs 100 ms of the main looper (frames included). */
    private void send(String action, String extra, String value) {
        // Names are built from fixed prefixes: "MESSAGE_RECEIVED" with "MESSAGE" gives action
        // cn.jpush.android.intent.MESSAGE_RECEIVED and extra cn.jpush.android.MESSAGE.
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).putExtra("cn.jpush.android." + extra, value));
        // idleFor moves the looper clock, so posted work due within 100 ms also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void openedNotificationOpensMainActivityUnlessItIsInFront() {
        // The static flag is set directly, with no activity on screen, to select the receiver's
        // in-front case.
        MainActivity.isForeground = true;
        send("NOTIFICATION_OPENED", "EXTRA", "{\"id\":\"1\"}");
        assertNull(shadowOf(app).getNextStartedActivity());

        MainActivity.isForeground = false;
        send("NOTIFICATION_OPENED", "EXTRA", "{\"id\":\"1\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }

    @Test
    public void customMessageReloadsMainActivitysShownTab() throws Exception {
        // The home tab's tickers scroll for ever: frames run only as the looper's clock moves.
        ShadowChoreographer.setPaused(true);
        // Counted before building, so the activity's own first home request shows up as the first
        // increase.
        int before = TestServer.hits("api/gindexVX");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        int loaded = awaitHomeRequests(before);
        send("MESSAGE_RECEIVED", "MESSAGE", "news");
        // The message must cause exactly one more home request.
        assertEquals(loaded + 1, awaitHomeRequests(loaded));
    }

    /** Runs the main looper until the server has had more than `count` home requests. */
    private int awaitHomeRequests(int count) throws InterruptedException {
        // Up to 500 rounds of a 20 ms real sleep plus 20 ms of looper time, about 10 seconds; the
        // count is returned either way, so a timeout shows as a failed equality in the caller.
        for (int i = 0; i < 500 && TestServer.hits("api/gindexVX") <= count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return TestServer.hits("api/gindexVX");
    }
}
