package unnamed;

import android.content.Context;

import com.renbefen.android.TTGApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Holds three clients, one per ClientType. Each is built on first request and then reused from a
 * static field.
 */
public class HttpClientProvider {

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; only the COMMON client gets this cache.
     */
    public static final long CACHE_SIZE_BYTES = 100 * 1024 * 1024;

    private static drf commonClient;
    private static drf downloadClient;
    private static drf uploadClient;

    /**
     * Resolved during class initialization, so the application instance must exist before this
     * class is first used.
     */
    private static Context appContext = TTGApplication.getInstance().getApplicationContext();

    /**
     * A null type throws NullPointerException from the switch.
     */
    public static drf getClient(ClientType type) {
        drf client = null;
        switch (type) {
            case COMMON:
                client = buildCommonClient();
                break;
            case DOWNLOAD:
                client = buildDownloadClient();
                break;
            case UPLOAD:
                client = buildUploadClient();
                break;
        }
        return client;
    }

    private static drf buildUploadClient() {
        if (uploadClient == null) {
            drf.a builder = new drf.a();
            builder.a(30, TimeUnit.SECONDS);

            if (AdConfig.DEBUG) {
                builder.a(DnsProvider.createDnsResolver());
            }

            dtz logging = new dtz();
            logging.a(AdConfig.DEBUG ? dtz.a.BODY : dtz.a.NONE);

            builder.b(new CommonRequestInterceptor());

            uploadClient = builder.c();
        }
        return uploadClient;
    }

    private static drf buildDownloadClient() {
        if (downloadClient == null) {
            drf.a builder = new drf.a();
            builder.a(30, TimeUnit.SECONDS);

            if (AdConfig.DEBUG) {
                builder.a(DnsProvider.createDnsResolver());
            }

            dtz logging = new dtz();
            logging.a(AdConfig.DEBUG ? dtz.a.BODY : dtz.a.NONE);

            builder.a(logging)
                    .b(new CommonRequestInterceptor());

            downloadClient = builder.c();
        }
        return downloadClient;
    }

    private static drf buildCommonClient() {
        if (commonClient == null) {
            drf.a builder = new drf.a();
            builder.a(30, TimeUnit.SECONDS);
            builder.b(30, TimeUnit.SECONDS);
            builder.c(30, TimeUnit.SECONDS);

            if (AdConfig.DEBUG) {
                builder.a(DnsProvider.createDnsResolver());
            }

            // No cookies are ever sent or kept by the COMMON client.
            builder.a(new EmptyCookieJar());

            File cacheDir = CacheDirs.getHttpCacheDir();
            dqi cache = new dqi(cacheDir, CACHE_SIZE_BYTES);
            builder.a(cache);

            dtz logging = new dtz();
            logging.a(AdConfig.DEBUG ? dtz.a.BODY : dtz.a.NONE);

            // CacheInterceptor2 and NetworkCacheInterceptor look up this same COMMON client to
            // probe its cache.
            builder.a(new CacheInterceptor2(ClientType.COMMON, appContext))
                    .a(logging)
                    .b(new HeaderInterceptor())
                    .b(new NetworkCacheInterceptor(ClientType.COMMON))
                    .b(new CommonRequestInterceptor());

            commonClient = builder.c();
        }
        return commonClient;
    }
}
