/*
 * Robolectric tests for MagicVideoView against the local TestServer, recording each
 * MagicVideoListener callback as a string in events so that whole sequences can be compared. Each
 * test builds a view with fixed user, app, key and slot strings, drives loadAd or
 * openNewVideoTask, and waits for callbacks delivered through the main looper. The first test
 * follows an ad into BrowserActivity and calls the page's JavaScript interface directly. The
 * others check that loaded material is used only once and that an answer without a page reports
 * empty.
 */
package com.qs.magic.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.lzy.okgo.model.Response;
import com.qs.magic.sdk.activity.BrowserActivity;
import com.qs.magic.sdk.listener.MagicVideoListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MagicVideoViewTest {
    /**
     * JUnit makes a new test instance for each method, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private final MagicVideoListener listener = new MagicVideoListener() {
        @Override
        public void onMagicRequestAd() {
            events.add("request");
        }

        @Override
        public void onMagicAdEmpty() {
            events.add("empty");
        }

        @Override
        public void onMagicAdFailed(Response<String> response) {
            events.add("failed");
        }

        @Override
        public void onMagicAdShow() {
            events.add("show");
        }

        @Override
        public void onMagicAdClose() {
            events.add("close");
        }

        @Override
        public void onMagicAdSuccessed() {
            events.add("success");
        }

        @Override
        public void onMagicRewarded(String data) {
            // The data is appended so a test can check the exact payload given to the reward
            // callback.
            events.add("reward " + data);
        }
    };

    @BeforeClass
    public static void startServer() {
        // Started once for the class; the later calls in the tests use its return value as the
        // base URL.
        TestServer.start();
    }

    /** The engine answer comes on an okhttp thread and is handed to the main looper. */
    private void awaitEvents(int count) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s; it never asserts, so a timeout shows up in the
        // caller's assertEquals on events.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadedVideoOpensTheEnginePageWhoseRewardAndCloseReachTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MagicVideoView video = new MagicVideoView(app, "7", "app", "key", "slot", "", listener);
        video.loadAd();
        awaitEvents(2);
        assertEquals(Arrays.asList("request", "success"), events);
        // After loadAd the material is held locally until it is shown.
        assertTrue(video.checkLocalData());

        // Opening uses up the stored material, so checkLocalData is false afterwards.
        video.openNewVideoTask(app, false);
        // shadowOf(app) records activities started from the application context.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("key_url");
        // The "7" passed to the constructor appears as userId and "slot" as slotId.
        assertTrue(url, url.startsWith(TestServer.start() + "/magicVideoSDK?slotId=slot&userId=7&"));
        assertFalse(video.checkLocalData());

        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // The layout is the content view's first child, cast so its WebView can be reached.
        MagicBrowserLayout layout = (MagicBrowserLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView web = shadowOf(layout.getWebView());
        assertEquals(url, web.getLastLoadedUrl());
        // A secure page may load no plain-http script while the bridge is exposed.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, layout.getWebView().getSettings().getMixedContentMode());
        // What the page's buttons call on its JavaScript interface.
        MagicBrowserLayout.TAHandler js = (MagicBrowserLayout.TAHandler) web.getJavascriptInterface("TAHandler");
        js.reward("{\"reward\":1}");
        js.close();
        // Idling runs anything the bridge calls posted to the main thread before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("request", "success", "show", "reward {\"reward\":1}", "close"), events);
        // The close call must also finish the browser page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void materialOpenedOnItsRequestIsNotOpenedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MagicVideoView video = new MagicVideoView(app, "7", "app", "key", "slot", "", listener);
        // With nothing loaded, this open requests material and then shows it: three events.
        video.openNewVideoTask(app, true);
        awaitEvents(3);
        String first = shadowOf(app).getNextStartedActivity().getStringExtra("key_url");
        assertFalse(video.checkLocalData());

        video.openNewVideoTask(app, false);
        // Nothing was kept, so the second open requests again, giving six events and a different
        // URL.
        awaitEvents(6);
        assertEquals(Arrays.asList("request", "success", "show", "request", "success", "show"), events);
        assertNotEquals(first, shadowOf(app).getNextStartedActivity().getStringExtra("key_url"));
    }

    @Test
    public void answerWithoutPageIsEmptyAndOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // It differs from the other tests only in the empty key, which here yields an answer
        // without a page.
        new MagicVideoView(app, "7", "app", "", "slot", "", listener).openNewVideoTask(app, true);
        awaitEvents(2);
        assertEquals(Arrays.asList("request", "empty"), events);
        // No activity may have been started at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
