package com.renbefen.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renbefen.android.R;
import com.renbefen.android.bean.UserInfoBean;
import com.renbefen.android.widget.ScratchCardView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import unnamed.ApiService;
import unnamed.CacheUtil;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class ActivityRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        TestServer.start();
        UserInfoBean.UserBean user = ApiService.loginV2("rules-" + System.nanoTime(), "", "tester", "").toBlocking().first().getUser();
        UserManager.saveUid(app, user.getUid());
        UserManager.saveToken(app, user.getToken());
    }

    /** Runs the main looper until the server's answers have been handled. */
    private static void waitFor(BooleanSupplier done) {
        long end = SystemClock.uptimeMillis() + 20000;
        while (!done.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scratchRoomCannotBeLeftUntilScratched() {
        // stored at start by MainActivity
        CacheUtil.saveObject(app, ApiService.getAdNum().toBlocking().first(), "ggl_ad_num");
        Intent intent = new Intent(app, CardScratchRoomActivity.class).putExtra("card_id", "21")
                .putExtra("most_prize", "100").putExtra("unit", "元");
        CardScratchRoomActivity room = Robolectric.buildActivity(CardScratchRoomActivity.class, intent).setup().get();
        RecyclerView grid = room.findViewById(R.id.result_recyclerview);
        waitFor(() -> grid.getAdapter().getItemCount() == 6);

        pressBack(room);
        assertFalse(room.isFinishing());
        assertEquals("请先刮开图层", ShadowToast.getTextOfLatestToast());

        ScratchCardView layer = room.findViewById(R.id.scratch_result_for);
        for (int y = 0; y <= layer.getHeight(); y += 20) {
            layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
            layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, layer.getWidth(), y, 0));
        }
        pressBack(room);
        assertTrue(room.isFinishing());
    }

    @Test
    public void exchangeNeedsEnoughCoins() {
        ExchangeActivity shop = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        RecyclerView goods = shop.findViewById(R.id.recyclerview);
        waitFor(() -> goods.getChildCount() > 0);
        assertEquals("0", ((TextView) shop.findViewById(R.id.tv_account_money)).getText().toString());

        int exchanges = TestServer.hits("api/ggl/shop/exshop");
        goods.getChildAt(0).findViewById(R.id.tv_exchange).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的兑换币不足", ((TextView) dialog.findViewById(R.id.tv_ad_title)).getText().toString());
        assertEquals(exchanges, TestServer.hits("api/ggl/shop/exshop"));
    }

    @Test
    public void withdrawTypeChoosesTheAccountRow() {
        Intent wechat = new Intent(app, WithDrawActivity.class).putExtra("type", 1);
        Activity screen = Robolectric.buildActivity(WithDrawActivity.class, wechat).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlayout_wechat).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rlayout_phone).getVisibility());

        Intent phone = new Intent(app, WithDrawActivity.class).putExtra("type", 3);
        screen = Robolectric.buildActivity(WithDrawActivity.class, phone).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.rlayout_wechat).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlayout_phone).getVisibility());
    }

    /** Logging out is walked from the wallet tab in WalletTabTest. */
    @Test
    public void settingsOpenTheAgreement() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rlayout_user_agreement).performClick();
        // ButterKnife's click debounce is re-armed by a posted runnable that all its listeners share.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(System.getProperty("app.example"), page.getStringExtra("url"));
    }
}
