/*
 * Runs CardScratchResultActivity's play-again path under Robolectric, with TestServer started once
 * for the class. A BaseData and an AdNum are saved through CacheUtil before the screen is built,
 * then five seconds of looper time pass. The test calls onViewClicked directly. It checks that the
 * video's close counts one ad_num, finishes the result screen, and starts CardScratchRoomActivity
 * for the same card with is_ad set.
 */
package com.renbefen.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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

import stubserver.TestServer;
import unnamed.CacheUtil;

/**
 * Scratch result's "play again": the preloaded reward video is shown, and its close (after show,
 * complete and reward) counts the video and opens a new room that the video unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoFlowTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class, before any test.
        TestServer.start();
    }

    @Test
    public void playAgainShowsTheRewardVideoWhoseCloseOpensTheNextRoom() {
        Application app = RuntimeEnvironment.getApplication();
        BaseData base = new BaseData();
        base.setVersion_status(1);
        // Saved before the activity is built, so its setup already finds both objects in the
        // cache.
        CacheUtil.saveObject(app, base, "ggl_base");
        AdNum adNum = new AdNum();
        adNum.setChuan(2);
        CacheUtil.saveObject(app, adNum, "ggl_ad_num");

        Intent intent = new Intent(app, CardScratchResultActivity.class)
                .putExtra("card_id", "7").putExtra("code", "c7").putExtra("unit", "元").putExtra("total_money", "5元");
        CardScratchResultActivity result = Robolectric.buildActivity(CardScratchResultActivity.class, intent).setup().get();
        // The 4 s countdown ends and the video has loaded.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        View again = result.findViewById(R.id.layout_again);
        assertTrue(again.isShown());

        // The handler that ButterKnife binds to the tap (its debounce state is shared by every test).
        result.onViewClicked(again);
        assertTrue(result.isFinishing());
        // idle runs what the tap posted, including the video's close, before the counts and intent
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, CacheUtil.get(app, "ad_num", 0));
        Intent room = shadowOf(result).getNextStartedActivity();
        assertEquals(CardScratchRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("7", room.getStringExtra("card_id"));
        assertEquals(1, room.getIntExtra("is_ad", 0));
        // The default is true, so false means the extra was sent as false.
        assertFalse(room.getBooleanExtra("is_unlock", true));
    }
}
