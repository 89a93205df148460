package unnamed;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public class CacheFetcher extends ApiClientProvider {
    /**
     * The header value is the strategy's lower-case string from CacheStrategy.toString, not its
     * constant name.
     */
    interface CacheApi {
        @GET
        dxz<drl> fetch(@Header("ok_header_cache_type") String cacheType, @Url String url);
    }

    public static dxz<drl> fetchCacheElseNetwork(String url) {
        return getJsonRetrofit()
                .a(CacheApi.class)
                .fetch(CacheStrategy.CACHE_ELSE_NETWORK.toString(), url);
    }
}
