package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renbefen.android.TTGApplication;
import com.renbefen.android.activity.LoginActivity;
import com.renbefen.android.base.BaseSubscriber;
import com.renbefen.android.bean.UserInfoBean;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;
import stubserver.TestServer;

/**
 * The app's own client (getJsonRetrofit: COMMON OkHttp client with its interceptors and the
 * envelope converter): the session headers and the sorting of errors against a small local server
 * whose answers each test sets; the cache modes and the session-expired logout against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    private static HttpServer server;
    private static String base;
    /** The answer body of the next requests, and what the server saw. */
    private static volatile String answer;
    /**
     * This list grows over all tests and is never cleared. lastHeader reads only its last
     * exchange, so a header check must follow the call it is about.
     */
    private static final List<HttpExchange> seen = new ArrayList<>();

    interface TestApi {
        @FormUrlEncoded
        @POST
        Observable<String> post(@Url String url, @Field("param") String param);

        @GET
        Observable<String> get(@Header("ok_header_cache_type") String cacheType, @Url String url);

        @FormUrlEncoded
        @POST
        Observable<String> encrypted(@Header(AdConfig.ENCRYPT_HEADER) String encrypt, @Url String url, @Field("uid") String uid);

        @GET
        Observable<Integer> number(@Url String url);

        @GET
        Observable<UserInfoBean> user(@Url String url);
    }

    /** Records which of BaseSubscriber's hooks an answer reached. */
    static class Recorder extends BaseSubscriber<Object> {
        final List<String> events = new ArrayList<>();

        @Override
        public void onNext(Object s) {
            events.add("next:" + s);
        }

        @Override
        public void onApiError(int code, String message, Object data) {
            events.add("api:" + code + " " + message);
        }

        @Override
        public void onNetworkError(Throwable e) {
            events.add("network");
        }

        @Override
        public void onParseError(Throwable e) {
            events.add("parse");
        }

        @Override
        public void onNoCache() {
            events.add("nocache");
        }
    }

    @BeforeClass
    public static void startServer() throws IOException {
        // Sets the server URL settings before the app's client is first built (shared by all tests).
        TestServer.start();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path and method gets status 200 with the current answer, so the error sorting the
        // tests check comes from the body alone, or from a refused connection.
        server.createContext("/", exchange -> {
            synchronized (seen) {
                seen.add(exchange);
            }
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** A port where nothing listens. */
    private static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static TestApi api() {
        return ApiClientProvider.getJsonRetrofit().create(TestApi.class);
    }

    /**
     * The tests read events right after this returns, so they rely on the call finishing within
     * subscribe.
     */
    private static Recorder call(Observable<?> observable) {
        Recorder recorder = new Recorder();
        observable.subscribe(recorder);
        return recorder;
    }

    private static String lastHeader(String name) {
        return seen.get(seen.size() - 1).getRequestHeaders().getFirst(name);
    }

    @Test
    public void sessionHeadersGoWithEveryCallLoggedInOrOut() {
        TTGApplication app = TTGApplication.getInstance();
        answer = "{\"code\":10000,\"message\":\"ok\",\"data\":\"done\"}";
        UserManager.logout(app);
        assertEquals("[next:done]", call(api().post(base + "/api/ggl/shop/exshop", "")).events.toString());
        assertEquals("0", lastHeader("uid"));
        assertEquals("", lastHeader("token"));

        UserManager.saveUid(app, "7");
        UserManager.saveToken(app, "tk");
        assertEquals("[next:done]", call(api().post(base + "/api/ggl/shop/exshop", "")).events.toString());
        assertEquals("7", lastHeader("uid"));
        assertEquals("tk", lastHeader("token"));
        String time = lastHeader("time");
        // The sign covers the time, the time from its fifth character on, the uid and the fixed
        // salt text. For time T and uid 7 that is T + T.substring(4) + "7" + the salt.
        assertEquals(AppUtils.sign(time + time.substring(4) + "7YOUR_SIGN_SALT"), lastHeader("sign"));
    }

    @Test
    public void errorsAreSortedBySubscriber() throws IOException {
        // Code 20017 reaches onApiError whatever the declared type is: text, Integer or
        // UserInfoBean.
        answer = "{\"code\":20017,\"message\":\"banned\",\"data\":\"\"}";
        assertEquals("[api:20017 banned]", call(api().post(base + "/api/ggl/shop/exshop", "")).events.toString());
        assertEquals("[api:20017 banned]", call(api().number(base + "/api/ggl/shop/exshop")).events.toString());
        assertEquals("[api:20017 banned]", call(api().user(base + "/api/ggl/user/profile2")).events.toString());
        // An HTML page fails parsing, for plain and encrypted calls alike.
        answer = "<html>busy</html>";
        assertEquals("[parse]", call(api().post(base + "/api/ggl/shop/exshop", "")).events.toString());
        assertEquals("[parse]", call(api().encrypted("true", base + "/api/ggl/shop/exshop", "7")).events.toString());
        String down = "http://127.0.0.1:" + closedPort() + "/api/ggl/shop/exshop";
        assertEquals("[network]", call(api().post(down, "")).events.toString());
    }

    @Test
    public void textFieldsKeepLongIdsAndSkipObjects() {
        // 9007199254740993 is 2^53 + 1, which a double cannot hold, so the uid must pass through
        // as text. info is an object and must come out as an empty string.
        answer = "{\"code\":10000,\"message\":\"ok\",\"data\":{\"user\":{\"uid\":9007199254740993,\"info\":{\"a\":[1]},\"token\":\"tk\"}}}";
        UserInfoBean.UserBean user = api().user(base + "/api/ggl/user/profile2").toBlocking().first().getUser();
        assertEquals("9007199254740993", user.getUid());
        assertEquals("", user.getInfo());
        assertEquals("tk", user.getToken());
    }

    @Test
    public void encryptedCallsLogNeitherIvNorPlaintext() throws Exception {
        // The answer's data.sign carries the IV the param was encrypted with, the same one passed
        // to encrypt here. After the call, no log line may hold the vx header the request sent or
        // the decrypted balance 8.88.
        answer = "{\"code\":10000,\"message\":\"ok\",\"data\":{\"sign\":\"0123456789abcdef\",\"param\":\""
                + CryptoUtil.encrypt("{\"balance\":\"8.88\"}", AdConfig.CRYPTO_KEY, "0123456789abcdef") + "\"}}";
        call(api().encrypted("true", base + "/api/ggl/shop/exshop", "7"));
        String iv = lastHeader("vx");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(iv) || item.msg.contains("8.88"));
        }
    }

    @Test
    public void forceCacheServesTheStoredAnswer() {
        String records = System.getProperty("service.example") + "api/danm?tid=";
        // A plain network call with no cache header stores the answer for tid 21. The hit count is
        // taken after it.
        Recorder network = call(api().get(null, records + "21"));
        int hits = TestServer.hits("api/danm");

        Recorder cached = call(api().get(CacheStrategy.FORCE_CACHE.toString(), records + "21"));
        // tid 22 was never fetched, so a forced cache read finds nothing and calls onNoCache.
        Recorder missing = call(api().get(CacheStrategy.FORCE_CACHE.toString(), records + "22"));

        assertTrue(network.events.get(0).contains("list"));
        assertEquals(network.events, cached.events);
        assertEquals("[nocache]", missing.events.toString());
        // An unchanged count shows that both forced reads stayed off the network.
        assertEquals(hits, TestServer.hits("api/danm"));
    }

    @Test
    public void sessionExpiredLogsOutAndOpensLogin() {
        // A real Activity lets DefaultSubscriber start the next screen, which shadowOf then
        // reports.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        UserManager.saveUid(screen, "no-such-user");
        UserManager.saveToken(screen, "tk");

        ApiService.getUserProfile(UserManager.getUid(screen)).subscribe(new DefaultSubscriber<UserInfoBean>(screen) {
            @Override
            public void onSuccess(UserInfoBean data) {
            }
        });

        assertFalse(UserManager.isLogin(screen));
        assertEquals("", UserManager.getToken(screen));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
