package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbefen.android.R;
import com.renbefen.android.bean.CardRoomResult;
import com.renbefen.android.bean.UserInfoBean;

import java.net.SocketException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import stubserver.TestServer;

/**
 * J13: an orders tab, as the ViewPager shows it, lists the user's orders of its status from the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** Scratches a card as the scratch room does, after a video when isAd is "1". */
    public static void scratch(String uid, String cardId, String isAd) throws Exception {
        // The request JSON is encrypted with ENCRYPT_KEY and a new IV. The answer's param is
        // decrypted with the same key, using its sign as the IV, and its duuid ties the result
        // call to this room.
        JSONObject sealed = new JSONObject(ApiService.getRatioInfoVx(CryptoUtil.encrypt("{\"uid\":\"" + uid + "\",\"card_id\":\""
                + cardId + "\",\"is_ad\":\"" + isAd + "\"}", AdConfig.ENCRYPT_KEY, AppUtils.getIv())).toBlocking().first());
        CardRoomResult room = JsonUtil.fromJson(
                CryptoUtil.decrypt(sealed.getString("param"), AdConfig.ENCRYPT_KEY, sealed.getString("sign")), CardRoomResult.class);
        ApiService.getRatioResultVx(CryptoUtil.encrypt("{\"uid\":\"" + uid + "\",\"duuid\":\"" + room.getDuuid() + "\"}",
                AdConfig.ENCRYPT_KEY, AppUtils.getIv())).toBlocking().first();
    }

    /** Plays quiz level 33 to its result as the quiz screens do; it pays 1.20 yuan. */
    public static void quiz(String uid) throws Exception {
        // This follows the same two steps as scratch: the first answer's wuuid names the level
        // whose result the second call asks for, and each call uses the key shown.
        JSONObject sealed = new JSONObject(ApiService.getWithdrawInfoVx(CryptoUtil.encrypt(
                "{\"uid\":\"" + uid + "\",\"item_id\":\"33\",\"tid\":\"3\"}", AdConfig.SECRET_KEY, AppUtils.getIv())).toBlocking().first());
        String wuuid = new JSONObject(CryptoUtil.decrypt(sealed.getString("param"), AdConfig.SECRET_KEY, sealed.getString("sign"))).getString("wuuid");
        ApiService.getWithdrawResultVx(CryptoUtil.encrypt("{\"uid\":\"" + uid + "\",\"wuuid\":\"" + wuuid + "\"}",
                AdConfig.CRYPT_KEY, AppUtils.getIv())).toBlocking().first();
    }

    /** The tab's list once its answer has arrived on the main thread. */
    private static RecyclerView showTab(FragmentActivity host, int index) throws InterruptedException {
        // The index argument picks which status the tab lists. The tests call tab 1 succeeded, tab
        // 2 going and tab 3 failed.
        OrdersFragment tab = new OrdersFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        tab.setArguments(args);
        // commitNow attaches the tab at once, so getView is ready. Setting the hint acts as the
        // ViewPager showing this page.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        View loading = tab.getView().findViewById(com.example.ad.R.id.loading);
        // Runs up to 1000 rounds of 20 ms, about 20 seconds in all, each running the main looper's
        // posted work, until the loading view leaves VISIBLE.
        for (int i = 0; i < 1000 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // A 480 by 800 layout makes the list create and bind rows, so getChildAt(0) finds the
        // first order.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void eachStatusTabListsItsOrders() throws Exception {
        UserInfoBean login = ApiService.loginV2("openid-orders", "union-orders", "Orders", "").toBlocking().first();
        String uid = login.getUser().getUid();
        for (int i = 0; i < 5; i++) {
            scratch(uid, "22", "0");
        }
        // The card task's reward (five cards scratched) becomes an order that is still paying out.
        ApiService.submitWxWithdrawV2(uid, 22, 0, "").toBlocking().first();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserManager.saveUid(host, uid);

        // Both tabs sit in the same host, and each waits for its own answer.
        RecyclerView going = showTab(host, 2);
        RecyclerView failed = showTab(host, 3);

        assertEquals(1, going.getAdapter().getItemCount());
        assertEquals("招财金卡任务奖励", ((TextView) going.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("返现中", ((TextView) going.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals(0, failed.getAdapter().getItemCount());
        // The loading view is looked up beside the list, in its parent, and must be GONE even when
        // there are no orders.
        assertEquals(View.GONE, ((View) failed.getParent()).findViewById(com.example.ad.R.id.loading).getVisibility());
    }

    /** The server sends ten orders a page. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // A nanoTime openid makes a new user on each run, so the counts start from none.
        String uid = ApiService.loginV2("openid-pages-" + System.nanoTime(), "", "Pages", "").toBlocking().first().getUser().getUid();
        for (int i = 0; i < 3; i++) {
            scratch(uid, "22", "0");
        }
        // Ten quiz levels (1.20 yuan each) pay for eleven 1-yuan withdraws, one order each.
        for (int i = 0; i < 10; i++) {
            quiz(uid);
        }
        // Eleven orders are more than the ten on a page, so exactly one spills to page two.
        for (int i = 0; i < 11; i++) {
            ApiService.submitWxWithdrawV2(uid, 16, 2, "1.00").toBlocking().first();
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserManager.saveUid(host, uid);

        RecyclerView succeeded = showTab(host, 1);
        assertEquals(10, succeeded.getAdapter().getItemCount());
        // Binding the last row asks for the next page. The first ask fails as on a dropped
        // connection; scrolled back to, the last row asks again and the adapter appends the page.
        AtomicInteger dropped = new AtomicInteger();
        // While this hook is installed, every observable whose OnSubscribe is Retrofit's fails at
        // once with a SocketException and counts the drop. All other observables run unchanged.
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) -> !onSubscribe.getClass().getName().startsWith("retrofit2") ? onSubscribe
                : (Observable.OnSubscribe<Object>) subscriber -> {
                    subscriber.onError(new SocketException("dropped"));
                    dropped.incrementAndGet();
                });
        try {
            succeeded.scrollToPosition(9);
            // Laying the list out again after each looper pass lets it bind row 9. The loop ends
            // at the first dropped call.
            for (int i = 0; i < 1000 && dropped.get() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                succeeded.layout(0, 0, 480, 800);
            }
        } finally {
            // Reset in finally, so the next ask and other tests use the network again.
            RxJavaHooks.reset();
        }
        shadowOf(Looper.getMainLooper()).idle();
        succeeded.scrollBy(0, -5000);
        succeeded.scrollBy(0, 5000);
        // Waits until the appended page raises the count above ten.
        for (int i = 0; i < 1000 && succeeded.getAdapter().getItemCount() == 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            succeeded.layout(0, 0, 480, 800);
        }
        assertEquals(11, succeeded.getAdapter().getItemCount());
    }
}
