/*
 * Logs a user in on the local test server, takes the first limited-time task and the user's coin
 * balance, then shows that single task through TaskLimitedTimeAdapter in a RecyclerView and taps
 * it. The test checks that the tap starts H5Activity with the task link extended by the app's
 * signed parameters. It then polls the profile until the coin balance rises. The server is started
 * once for the class, before any ApiService call.
 */
package com.renbefen.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renbefen.android.activity.H5Activity;
import com.renbefen.android.bean.HomeTaskBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;
import unnamed.ApiService;
import unnamed.AppUtils;
import unnamed.UserManager;

/**
 * A limited-time task tapped by a logged-in user: the signed task page opens and the encrypted
 * task report reaches the server (which credits its coins).
 */
@RunWith(RobolectricTestRunner.class)
public class LimitedTaskTest {

    @BeforeClass
    public static void startServer() {
        // Must run before the test's ApiService calls, which all go to this server.
        TestServer.start();
    }

    @Test
    public void tappedTaskOpensItsSignedPageAndIsReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // toBlocking().first() waits for the first emission, so each setup call finishes before
        // the next one needs its result; this uid is later expected as the appsign parameter.
        String uid = ApiService.loginV2("openid-limit", "union-limit", "Tester", "").toBlocking().first().getUser().getUid();
        // Saves the uid through UserManager before the adapter is built, so the tap is handled for
        // this logged-in user.
        UserManager.saveUid(activity, uid);
        HomeTaskBean.LimitTaskBean task = ApiService.getTaskVx(uid).toBlocking().first().getLimit_task().get(0);
        // Balance before the tap, kept as the server's string so the loop below can tell when it
        // changes.
        String coins = ApiService.getUserProfile(uid).toBlocking().first().getUser().getDhb_price();

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new TaskLimitedTimeAdapter(activity, java.util.Collections.singletonList(task)));
        activity.setContentView(list);
        // Runs the pending main-looper work so the list lays out and a holder exists at position
        // 0; without it findViewHolderForAdapterPosition could return null.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        String device = AppUtils.getDeviceId();
        // The expected URL is the link plus ptype, deviceid, appid, appsign (the uid) and keycode,
        // where keycode is AppUtils.sign over app id, device id, "2", uid and secret concatenated
        // in that order; any change of order or value changes the string.
        assertEquals(task.getLink() + "&ptype=2&deviceid=" + device + "&appid=YOUR_APP_ID&appsign=" + uid
                + "&keycode=" + AppUtils.sign("YOUR_APP_ID" + device + "2" + uid + "YOUR_APP_SECRET"), page.getStringExtra("url"));
        // The server's link carries a query, so the app's parameters are in it, not in the page's path.
        Uri url = Uri.parse(page.getStringExtra("url"));
        assertEquals("2", url.getQueryParameter("ptype"));
        assertEquals(device, url.getQueryParameter("deviceid"));

        // The report reaches the server after the click returns, so this polls up to 100 times
        // with 50 ms sleeps (about 5 seconds) and stops as soon as the balance string differs.
        for (int i = 0; i < 100 && coins.equals(ApiService.getUserProfile(uid).toBlocking().first().getUser().getDhb_price()); i++) {
            Thread.sleep(50);
        }
        // Parses both strings as numbers, so the check needs a real increase, not merely a
        // differently written value.
        assertTrue(Double.parseDouble(ApiService.getUserProfile(uid).toBlocking().first().getUser().getDhb_price()) > Double.parseDouble(coins));
    }
}
