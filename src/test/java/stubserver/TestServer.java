/*
 * Starts StubServer at most once per JVM and points each app host at it through system properties,
 * and hits asks that same server how often a path was requested. start must run before the app
 * reads these properties. hits calls start itself, so it also works when called first.
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Test helper: TestServer.start() starts the stand-in server (StubServer) once per test JVM on a
 * free port of 127.0.0.1 and sets, for each server host the app names, the system property
 * "<host>" to the app's URL for that host with scheme://host replaced by http://127.0.0.1:PORT,
 * plus "ads.image" (an image URL for the ad stand-ins). Call it before the app's network classes
 * are first used, e.g. in a @BeforeClass or @Before. Returns the base URL http://127.0.0.1:PORT.
 */
public final class TestServer {
    /**
     * Each pair is a property name and the app's URL for that host. The name must occur inside its
     * URL, because start cuts the URL just after it.
     */
    private static final String[][] HOSTS = {
            {"service.example", "https://service.example/"},
            {"www.service.example", "http://www.service.example/"},
            {"api.app.example", "https://api.app.example/"},
            {"ss.adx.example", "http://ss.adx.example/adx"},
            {"server.example", "https://server.example/"},
            {"ads.host.example", "https://ads.host.example/video/sdkEngineUrl"},
            {"api.example", "https://api.example/log/inner"},
            {"app.example", "http://app.example/agreement"}};

    private TestServer() {
    }

    public static synchronized String start() {
        // Robolectric may load this class once per sandbox; the property keeps it one server per JVM.
        String running = System.getProperty("stubserver.url");
        if (running != null) {
            return running;
        }
        String base;
        try {
            // Port 0 lets the system pick a free port.
            base = "http://127.0.0.1:" + StubServer.start(0).getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String[] host : HOSTS) {
            String url = host[1];
            System.setProperty(host[0], base + url.substring(url.indexOf(host[0]) + host[0].length()));
        }
        System.setProperty("ads.image", base + "/img/ad.png");
        // This is set only after the server is up and every host is set, so a failed start leaves
        // no URL and the next call tries again.
        System.setProperty("stubserver.url", base);
        return base;
    }

    /** How many requests the server has had for a path (without leading slash), e.g. "track" or "log/inner". */
    public static int hits(String path) {
        try (InputStream in = new URL(start() + "/stub/hits?path=" + path).openStream()) {
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The whole answer is read at once and every non-digit is dropped, so an answer
            // {"hits":3} gives 3.
            return Integer.parseInt(json.replaceAll("\\D", ""));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
