/*
 * Robolectric tests of rules in the exchange, withdraw and settings screens, each run as a freshly
 * logged-in user against TestServer. logIn creates a unique account through ApiService.loginV2,
 * blocking until the answer arrives, and stores its uid and token with UserManager so the
 * activities see a logged-in session. waitFor polls with real sleeps and idles the main looper,
 * because server answers are handled there.
 */
package com.renbefen.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbefen.android.R;
import com.renbefen.android.bean.UserInfoBean;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TestServer;
import unnamed.ApiService;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class ActivityRulesTest {

    /**
     * A field initializer, so it is read again for each test instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        TestServer.start();
        // System.nanoTime gives each test its own account, so balances do not carry over;
        // toBlocking().first() waits on this thread for the login result.
        UserInfoBean.UserBean user = ApiService.loginV2("rules-" + System.nanoTime(), "", "tester", "").toBlocking().first().getUser();
        UserManager.saveUid(app, user.getUid());
        UserManager.saveToken(app, user.getToken());
    }

    /** Runs the main looper until the server's answers have been handled. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Real time: Robolectric's SystemClock stands still unless a test moves it.
        long end = System.currentTimeMillis() + 20000;
        // Stops after 20 s of real time; the assertTrue that follows turns a timeout into a
        // failure.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void exchangeNeedsEnoughCoins() throws InterruptedException {
        ExchangeActivity shop = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        RecyclerView goods = shop.findViewById(R.id.recyclerview);
        // Waits until the goods list has been filled from the server.
        waitFor(() -> goods.getChildCount() > 0);
        // A fresh account shows a balance of 0.
        assertEquals("0", ((TextView) shop.findViewById(R.id.tv_account_money)).getText().toString());

        // Baseline of exchange calls, used to show that the tap sends none.
        int exchanges = TestServer.hits("api/ggl/shop/exshop");
        goods.getChildAt(0).findViewById(R.id.tv_exchange).performClick();
        // Idling lets the click's dialog be created before ShadowDialog's latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的兑换币不足", ((TextView) dialog.findViewById(R.id.tv_ad_title)).getText().toString());
        // With a zero balance the tap only opens the dialog, and the unchanged count proves that
        // no exchange request was sent.
        assertEquals(exchanges, TestServer.hits("api/ggl/shop/exshop"));
    }

    @Test
    public void withdrawTypeChoosesTheAccountRow() {
        // Type 1 must show only rlayout_wechat and type 3 only rlayout_phone; other values are not
        // checked here.
        Intent wechat = new Intent(app, WithDrawActivity.class).putExtra("type", 1);
        Activity screen = Robolectric.buildActivity(WithDrawActivity.class, wechat).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlayout_wechat).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rlayout_phone).getVisibility());

        Intent phone = new Intent(app, WithDrawActivity.class).putExtra("type", 3);
        // A separate activity is built for the second type rather than reusing the first.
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
        // The agreement row must start H5Activity with the url extra equal to the app.example
        // system property.
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(System.getProperty("app.example"), page.getStringExtra("url"));
    }
}
