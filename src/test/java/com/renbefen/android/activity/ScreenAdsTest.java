/*
 * Drives two screens through their ad paths. The scratch-result activity is built twice with the
 * same intent, so the counters cached between the two builds decide which ad it binds. Its
 * play-again button is then tapped to reach the next room. The task withdraw screen is tapped with
 * a zero balance so that its dialog renders an express ad. Every step idles the main looper so
 * that posted work and server answers land before the assertions.
 */
package com.renbefen.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.renbefen.android.R;
import com.renbefen.android.bean.AdNum;
import com.renbefen.android.bean.BaseData;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TestServer;
import unnamed.CacheUtil;

/**
 * The third-party ads of the screens through the SDK stand-ins: the scratch result binds a TT feed
 * ad, then on its next visit a GDT native ad, and its GDT reward video's close opens the next room;
 * a GDT express ad renders into the task withdraw screen's dialog. (TT reward video:
 * RewardVideoFlowTest; Tuia: TaskTabTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAdsTest {

    @BeforeClass
    public static void startServer() {
        // One server serves both tests, so it starts once before any activity of the class is
        // built.
        TestServer.start();
    }

    /**
     * Builds a fully set-up result screen for card 7, then lets five seconds of main-looper time
     * pass so that delayed ad loads and server answers are delivered before the caller reads the
     * views.
     */
    private static CardScratchResultActivity showResult(Application app) {
        Intent intent = new Intent(app, CardScratchResultActivity.class)
                .putExtra("card_id", "7").putExtra("code", "c7").putExtra("unit", "元").putExtra("total_money", "5元");
        CardScratchResultActivity result = Robolectric.buildActivity(CardScratchResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        return result;
    }

    @Test
    public void scratchResultShowsFeedThenNativeAdAndItsGdtVideoCloseOpensTheNextRoom() {
        Application app = RuntimeEnvironment.getApplication();
        // The base data and the ad counts are cached before the first build, so the activity finds
        // them when it sets up and chooses its ad from them.
        BaseData base = new BaseData();
        base.setVersion_status(1);
        CacheUtil.saveObject(app, base, "ggl_base");
        AdNum adNum = new AdNum();
        adNum.setChuan(1);
        CacheUtil.saveObject(app, adNum, "ggl_ad_num");

        ViewGroup banner = showResult(app).findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(((TextView) banner.findViewById(R.id.tv_listitem_ad_desc)).getText().toString().startsWith("广告位"));
        // The first visit leaves a load count of 1 in the cache; the second visit below depends on
        // that count to take the other branch.
        assertEquals(1, CacheUtil.get(app, "load_info_num", 0));

        // The feed's turn is used up: the GDT native ad is bound and the turns start again.
        CardScratchResultActivity result = showResult(app);
        assertEquals(View.VISIBLE, result.findViewById(R.id.root).getVisibility());
        assertEquals(0, ((ViewGroup) result.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(0, CacheUtil.get(app, "load_info_num", 0));

        // The TT videos' turn is used up too: play-again shows the GDT video, whose close goes on.
        CacheUtil.put(app, "ad_num", 1);
        result.onViewClicked(result.findViewById(R.id.layout_again));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CacheUtil.get(app, "ad_num", -1));
        assertTrue(result.isFinishing());
        Intent room = shadowOf(result).getNextStartedActivity();
        assertEquals(CardScratchRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room intent must carry is_ad as 1; if the extra were absent, getIntExtra would
        // return the default 0 and this assertion would fail.
        assertEquals(1, room.getIntExtra("is_ad", 0));
    }

    @Test
    public void gdtExpressAdIsRenderedIntoTheTaskWithdrawDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskWithDrawActivity.class).putExtra("account_money", "0.00");
        TaskWithDrawActivity withdraw = Robolectric.buildActivity(TaskWithDrawActivity.class, intent).setup().get();
        // Idling once lets the screen's setup work finish before the withdraw tap.
        shadowOf(Looper.getMainLooper()).idle();
        // No amount to pay out: the dialog with the ad shows.
        withdraw.onViewClicked(withdraw.findViewById(R.id.tv_withdraw));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup container = dialog.findViewById(R.id.ad_container);
        // The express ad view must be the container's first child and actually shown; its own
        // first child is the text view whose label is checked next.
        assertTrue(container.getChildAt(0) instanceof NativeExpressADView);
        assertTrue(container.getChildAt(0).isShown());
        assertTrue(((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText().toString().startsWith("广告位"));
    }
}
