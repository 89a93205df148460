/*
 * Network interceptor that picks cache behavior from the request's CacheStrategy. When the network
 * answer is missing or not 200, DEFAULT and NETWORK_ELSE_CACHE look up a stored entry in the
 * COMMON client's cache and return it instead. On a 200 it sets Cache-Control so the entry is
 * kept: "no-cache" for POST under DEFAULT, and otherwise the largest max-age.
 */
package unnamed;

import android.text.TextUtils;

import com.renbefen.android.okhttp.interceptor.BaseInterceptor;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkCacheInterceptor extends BaseInterceptor {

    private ClientType clientType;

    public NetworkCacheInterceptor(ClientType clientType) {
        this.clientType = clientType;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = passRequest(request, clientType);
        Response response = chain.proceed(request);
        response = rewriteResponseCache(response, clientType, request);
        return response;
    }

    private Response rewriteResponseCache(Response response, ClientType clientType, Request request) {

        CacheStrategy cacheStrategy = getRequestCacheType(request);

        AppLogger.error("network cache interceptor,response, cache control '" + cacheStrategy.toString() + "'");

        String method = request.method();
        // Any status other than 200, including other 2xx codes, counts as a failure here.
        if (response == null || response.code() != 200) {
            switch (cacheStrategy) {
                case DEFAULT:
                case NETWORK_ELSE_CACHE:
                    // getClient returns the shared client that contains this interceptor, so the
                    // lookup reads that client's own disk cache.
                    OkHttpClient client = HttpClientProvider.getClient(clientType);
                    Response cacheResponse = getResponseByCache(client.cache(), request);
                    if (cacheResponse == null) {
                        AppLogger.error("network cache interceptor,response, no cache result");
                    } else {
                        AppLogger.error("network cache interceptor,response, has cache result");
                        if (response != null) {
                            // The failed network response is closed before it is replaced, so its
                            // body and connection are released.
                            response.close();
                        }
                        response = cacheResponse;
                    }
                    // Other strategies keep the failed network response as it is.
                    break;
            }
        } else {
            switch (cacheStrategy) {
                case DEFAULT:
                    if (!TextUtils.isEmpty(method) && method.equalsIgnoreCase("POST")) {
                        response = response.newBuilder()
                                .header("Cache-Control", "no-cache")
                                .build();
                        break;
                    }
                    // non-POST requests fall through to the long-lived cache header
                case NETWORK_ELSE_CACHE:
                default:
                    response = response.newBuilder()
                            .header("Cache-Control", "public,max-age=2147483647,max-stale=2147483647")
                            .build();
                    break;
            }
        }

        return response;
    }

    /**
     * Returns the request unchanged.
     */
    private Request passRequest(Request request, ClientType clientType) {
        return request;
    }
}
