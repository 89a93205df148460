package unnamed;

import android.text.TextUtils;

import com.renbefen.android.okhttp.interceptor.BaseInterceptor;

import java.io.IOException;

/**
 * After the call, falls back to a cached response on failure and rewrites Cache-Control on
 * success, both according to the request's strategy.
 */
public class NetworkCacheInterceptor extends BaseInterceptor {

    private ClientType cacheMode;

    public NetworkCacheInterceptor(ClientType cacheMode) {
        this.cacheMode = cacheMode;
    }

    @Override
    public drk intercept(drc.a chain) throws IOException {
        dri request = chain.a();
        request = passRequest(request, cacheMode);
        drk response = chain.a(request);
        response = rewriteResponseCache(response, cacheMode, request);
        return response;
    }

    private drk rewriteResponseCache(drk response, ClientType cacheMode, dri request) {

        CacheStrategy cacheStrategy = getRequestCacheType(request);

        AppLogger.e("network cache interceptor,response, cache control '" + cacheStrategy.toString() + "'");

        // This value is compared with "POST", case ignored, below.
        String isPost = request.b();
        boolean isEmpty = TextUtils.isEmpty(request.b());
        // Any status other than 200 counts as failure. Only DEFAULT and NETWORK_ELSE_CACHE swap in
        // a cached response, and only when one exists.
        if (response == null || response.c() != 200) {
            switch (cacheStrategy) {
                case DEFAULT:
                case NETWORK_ELSE_CACHE:
                    drf client = HttpClientProvider.getClient(cacheMode);
                    drk cacheResponse = getResponseByCache(client.h(), request);
                    if (cacheResponse == null) {
                        AppLogger.e("network cache interceptor,response, no cache result");
                    } else {
                        AppLogger.e("network cache interceptor,response, has cache result");
                        response = cacheResponse;
                    }
                    break;
            }
        } else {
            switch (cacheStrategy) {
                case DEFAULT:
                    // Under DEFAULT, POST responses are marked no-cache; other methods fall
                    // through to the long-lived header.
                    if (!TextUtils.isEmpty(isPost) && isPost.equalsIgnoreCase("POST")) {
                        response = response.i()
                                .a("Cache-Control", "no-cache")
                                .a();
                        break;
                    }
                    // non-POST requests fall through to the long-lived cache header
                case NETWORK_ELSE_CACHE:
                default:
                    // 2147483647 is Integer.MAX_VALUE seconds, about 68 years, so stored entries
                    // effectively never expire.
                    response = response.i()
                            .a("Cache-Control", "public,max-age=2147483647 max-stale=2147483647")
                            .a();
                    break;
            }
        }

        return response;
    }

    private dri passRequest(dri request, ClientType cacheMode) {
        return request;
    }
}
