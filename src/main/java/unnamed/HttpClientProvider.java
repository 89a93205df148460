/*
 * Holds three OkHttp clients, one per ClientType; each is built on its first request and reused
 * afterward. All three get a 30-second connect timeout, a custom DNS resolver in debug builds, and
 * CryptoInterceptor as a network interceptor. The common client also sets read and write timeouts,
 * keeps no cookies, uses a disk cache, and adds caching and header interceptors. The app context
 * is taken once, when the class loads.
 */
package unnamed;

import android.content.Context;

import com.renbefen.android.TTGApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientProvider {

    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes; the product fits in an int before widening to long.
     */
    public static final long CACHE_SIZE_BYTES = 100 * 1024 * 1024;

    private static OkHttpClient commonClient;
    private static OkHttpClient downloadClient;
    private static OkHttpClient uploadClient;

    /**
     * Evaluated at class initialization, so the application instance must exist before this class
     * is first used.
     */
    private static Context appContext = TTGApplication.getInstance().getApplicationContext();

    public static OkHttpClient getClient(ClientType type) {
        OkHttpClient client = null;
        // A null type makes the switch throw NullPointerException.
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

    private static OkHttpClient buildUploadClient() {
        if (uploadClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30, TimeUnit.SECONDS);

            if (AdConfig.DEBUG) {
                builder.dns(DnsProvider.createDnsResolver());
            }

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(AdConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            // The upload client has no header interceptor, so its requests carry none of the
            // common headers.
            builder.addNetworkInterceptor(new CryptoInterceptor());

            uploadClient = builder.build();
        }
        return uploadClient;
    }

    private static OkHttpClient buildDownloadClient() {
        if (downloadClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30, TimeUnit.SECONDS);

            if (AdConfig.DEBUG) {
                builder.dns(DnsProvider.createDnsResolver());
            }

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(AdConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            // Logging added as an application interceptor runs before the network interceptors, so
            // it shows the form body before encryption and the response after CryptoInterceptor
            // has rewritten it.
            builder.addInterceptor(logging)
                    .addNetworkInterceptor(new CryptoInterceptor());

            downloadClient = builder.build();
        }
        return downloadClient;
    }

    private static OkHttpClient buildCommonClient() {
        if (commonClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30, TimeUnit.SECONDS);
            // Only the common client sets read and write timeouts; the other two keep OkHttp's
            // defaults.
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);

            if (AdConfig.DEBUG) {
                builder.dns(DnsProvider.createDnsResolver());
            }

            builder.cookieJar(new EmptyCookieJar());

            File cacheDir = CacheDirs.getHttpCacheDir();
            Cache cache = new Cache(cacheDir, CACHE_SIZE_BYTES);
            builder.cache(cache);

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(AdConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            // RequestCacheInterceptor and NetworkCacheInterceptor look up this same COMMON client to
            // probe its cache.
            builder.addInterceptor(new RequestCacheInterceptor(ClientType.COMMON, appContext))
                    .addInterceptor(logging)
                    .addNetworkInterceptor(new HeaderInterceptor())
                    .addNetworkInterceptor(new NetworkCacheInterceptor(ClientType.COMMON))
                    .addNetworkInterceptor(new CryptoInterceptor());

            // Network interceptors run in the order they were added, with CryptoInterceptor
            // closest to the wire, so NetworkCacheInterceptor sees responses after decryption and
            // HeaderInterceptor's headers before encryption.
            commonClient = builder.build();
        }
        return commonClient;
    }
}
