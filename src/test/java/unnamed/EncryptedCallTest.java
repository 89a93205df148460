package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renbefen.android.bean.CardRoomResult;
import com.renbefen.android.bean.UserInfoBean;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

/**
 * The scratch-card calls as the app makes them (ApiService, its client and headers, CryptoUtil with
 * the IV of AppUtils.getIv) against the stand-in server: login, an encrypted card, its result.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptedCallTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void scratchedCardIncomeReachesTheBalance() throws Exception {
        UserInfoBean login = ApiService.loginV2("openid-card", "union-card", "Tester", "").toBlocking().first();
        String uid = login.getUser().getUid();

        String request = "{\"uid\":\"" + uid + "\",\"card_id\":\"21\",\"is_ad\":\"1\"}";
        JSONObject sealed = new JSONObject(ApiService.getRatioInfoVx(
                CryptoUtil.encrypt(request, AdConfig.ENCRYPT_KEY, AppUtils.getIv())).toBlocking().first());
        CardRoomResult room = JsonUtil.fromJson(
                CryptoUtil.decrypt(sealed.getString("param"), AdConfig.ENCRYPT_KEY, sealed.getString("sign")), CardRoomResult.class);
        assertEquals("21", room.getCard_id());
        // A card opened after a video always holds the winning symbol.
        assertTrue(room.getGame().contains(room.getBase()));

        String report = "{\"uid\":\"" + uid + "\",\"duuid\":\"" + room.getDuuid() + "\"}";
        JSONObject result = new JSONObject(ApiService.getRatioResultVx(
                CryptoUtil.encrypt(report, AdConfig.ENCRYPT_KEY, AppUtils.getIv())).toBlocking().first());
        assertEquals(1, result.getInt("gua_num"));
        assertEquals(room.getIncome(), ApiService.getUserProfile(uid).toBlocking().first().getUser().getTask_price());
    }
}
