/*
 * Robolectric tests that drive AdActivity and its helpers against a local TestServer and check
 * tracking hits, end-card state and the intents started. setUp starts the server, whose base URL
 * prefixes every expected link, and registers a five-second media entry so ShadowMediaPlayer can
 * play the ad video. await polls with real sleeps and idles the main looper between them, because
 * server answers arrive on other threads and their callbacks are posted to the main thread.
 * TestServer.hits counters are read before an action and compared after it, so earlier requests do
 * not disturb the counts.
 */
package com.example.ad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.ad.R;
import com.example.ad.apis.AdApi;
import com.example.ad.apis.DownloadApi;
import com.example.ad.bean.UploadLinkReplaceBean;
import com.example.ad.util.CommonUtil;
import com.example.ad.util.DirectoryManager;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    private Application app;
    /**
     * Root URL returned by TestServer.start; the expected ad, landing and video links are built
     * from it.
     */
    private String base;

    @Before
    public void setUp() {
        base = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // MediaInfo(5000, 0) means a 5000 ms duration and no preparation delay, so the video is
        // ready at once and ends at 5 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/ad/video.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 800 rounds of 25 ms, about 20 s, before the check below decides.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again after the loop so that a timeout fails the test instead of passing
        // silently.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Two ads in a row (the server alternates a landing-page ad and an app-download ad): each plays,
     * reports impression and progress links, shows its end card; the end card opens WebviewActivity and
     * the button opens the landing page or downloads the APK and hands it to the installer.
     */
    @Test
    public void adPlaysReportsShowsEndCardAndClicksThrough() throws Exception {
        boolean downloaded = false;
        boolean browsed = false;
        // Two rounds are needed to see both ad kinds; the browsed and downloaded flags, checked at
        // the end, prove that each one came.
        for (int round = 0; round < 2; round++) {
            // Baseline taken per round so that hits from round 0 are not counted in round 1.
            int tracked = TestServer.hits("track");
            AdActivity activity = Robolectric.buildActivity(AdActivity.class, new Intent(app, AdActivity.class)).setup().get();
            TextView time = activity.findViewById(R.id.act_time_tv);
            // Non-empty time text is taken as the sign that the ad answer arrived and playback
            // began.
            await(() -> time.getText().length() > 0);
            // Moves Robolectric's clock 6 s, past the 5000 ms video, so the progress and
            // completion callbacks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // impression + the three progress events at 1 s, 3 s and 5 s
            await(() -> TestServer.hits("track") == tracked + 4);
            View endCard = activity.findViewById(R.id.act_end_rl);
            assertEquals(View.VISIBLE, endCard.getVisibility());
            assertTrue(((TextView) activity.findViewById(R.id.act_title_tv)).getText().toString().startsWith("推荐应用"));
            assertTrue(((TextView) activity.findViewById(R.id.act_comments_tv)).getText().toString().endsWith("条评论"));

            // A click on the end card must start WebviewActivity and send exactly one more
            // tracking hit, awaited at tracked + 5.
            endCard.performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("URL").startsWith(base + "/ad/"));
            await(() -> TestServer.hits("track") == tracked + 5);
            // Robolectric only records started intents, so the page is built by hand to check that
            // its WebView loads that URL.
            WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
            WebView webView = page.findViewById(R.id.act_webview);
            assertEquals(web.getStringExtra("URL"), shadowOf(webView).getLastLoadedUrl());

            // The outcome shows the ad kind: a landing-page ad starts an activity at once, a
            // download ad starts nothing until the APK is fetched.
            activity.findViewById(R.id.act_download_tv).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
                assertTrue(next.getStringExtra("URL").startsWith(base + "/ad/landing"));
                browsed = true;
            } else {
                // The install intent comes only after the download finishes off the main thread,
                // hence the wait.
                await(() -> shadowOf(activity).peekNextStartedActivity() != null);
                Intent install = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, install.getAction());
                assertEquals("application/vnd.android.package-archive", install.getType());
                // The button must be enabled again once the download has finished.
                assertTrue(activity.findViewById(R.id.act_download_tv).isEnabled());
                // a second tap installs the downloaded file again without fetching it
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
                // Clears the recorded starts so the next read returns the intent from the second
                // tap.
                shadowOf(activity).clearNextStartedActivities();
                int fetched = TestServer.hits("ad/app.apk");
                activity.findViewById(R.id.act_download_tv).performClick();
                assertEquals(install.getData(), shadowOf(activity).getNextStartedActivity().getData());
                // The same data URI with an unchanged ad/app.apk count shows that the stored file
                // was reused.
                assertEquals(fetched, TestServer.hits("ad/app.apk"));
                downloaded = true;
            }
        }
        // Both branches must have run across the two rounds.
        assertTrue(browsed && downloaded);
    }

    /** The button tapped before the ad has come does nothing; the ad request names this device's IMEI. */
    @Test
    public void downloadTapBeforeAdAndDeviceImei() throws Exception {
        // The shadow TelephonyManager reports this device id, which the request path awaited below
        // must contain.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
        // create() runs only onCreate, and the looper is not idled, so the tap lands before any ad
        // answer is handled.
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, new Intent(app, AdActivity.class)).create().get();
        activity.findViewById(R.id.act_download_tv).performClick();
        // Passing needs only this server hit; the early tap simply must not throw.
        await(() -> TestServer.hits("adx/imei/358240051111110") > 0);
    }

    /** A download the server refuses, or that cannot connect, ends in an error and leaves no file to install. */
    @Test
    public void failedDownloadEndsInError() {
        // Two failure kinds: a server path that refuses the file, and loopback port 1, where the
        // connection is expected to fail.
        for (String url : new String[]{base + "/ad/gone.apk", "http://127.0.0.1:1/app.apk"}) {
            // test() subscribes a test observer, and assertError requires the stream to end with
            // an IOException.
            DownloadApi.downloadProgress(url).test().assertError(IOException.class);
            // No file named by CommonUtil.md5 of the URL may remain in the download cache
            // directory.
            assertFalse(new File(DirectoryManager.getDownloadHttpCacheDir(), CommonUtil.md5(url)).exists());
        }
    }

    /** Click macros: coordinates fall back to -999, values never set leave their macro in place. */
    @Test
    public void replaceUrlFillsKnownMacros() {
        // Only downX and eventTimeStart are set, so DOWN_Y falls back to -999 and CLICK_ID stays
        // as the literal macro.
        UploadLinkReplaceBean bean = new UploadLinkReplaceBean();
        bean.downX = "12.0";
        bean.eventTimeStart = "1000";
        assertEquals("x=12.0&y=-999&c=__CLICK_ID__&t=1000",
                AdApi.replaceUrl("x=__DOWN_X__&y=__DOWN_Y__&c=__CLICK_ID__&t=__EVENT_TIME_START__", bean));
    }
}
