/*
 * Fetches any URL through the JSON Retrofit instance and tags the request with a cache-strategy
 * header.
 */
package unnamed;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;
import rx.Observable;

public class CacheFetcher extends ApiClientProvider {
    interface CacheApi {
        @GET
        Observable<ResponseBody> fetch(@Header("ok_header_cache_type") String cacheType, @Url String url);
    }

    public static Observable<ResponseBody> fetchCacheElseNetwork(String url) {
        return getJsonRetrofit()
                .create(CacheApi.class)
                .fetch(CacheStrategy.CACHE_ELSE_NETWORK.toString(), url);
    }
}
