package unnamed;

import android.content.Context;

import com.renbefen.android.okhttp.exception.NoCacheException;
import com.renbefen.android.okhttp.interceptor.BaseInterceptor;

import java.io.IOException;

/**
 * Before the call, rewrites the request's cache directive according to its CacheStrategy. The
 * response passes through unchanged.
 */
public class CacheInterceptor2 extends BaseInterceptor {

    private ClientType cacheMode;
    private Context context;

    public CacheInterceptor2(ClientType cacheMode, Context context) {
        this.cacheMode = cacheMode;
        this.context = context;
    }

    @Override
    public drk intercept(drc.a chain) throws IOException {
        dri request = chain.a();
        request = applyRequestCachePolicy(request, cacheMode);
        drk response = chain.a(request);
        response = passResponse(response, cacheMode, request);
        return response;
    }

    private drk passResponse(drk response, ClientType cacheMode, dri request) {
        return response;
    }

    private dri applyRequestCachePolicy(dri request, ClientType cacheMode) throws NoCacheException {
        CacheStrategy cacheType = getRequestCacheType(request);
        // Probes the cache of the shared client for this cacheMode.
        drf client = HttpClientProvider.getClient(cacheMode);
        switch (cacheType) {
            // If no cached entry exists, NoCacheException is thrown before any network call.
            case FORCE_CACHE:
                request = request.f()
                        .a(dqj.b)
                        .d();
                if (client == null) {
                    break;
                }
                drk response = getResponseByCache(client.h(), request);
                if (response == null) {
                    throw new NoCacheException("NO CACHE!");
                }
                break;
            case FORCE_NETWORK:
                request = request.f()
                        .a(dqj.a)
                        .d();
                break;
            // A cached entry gets the FORCE_CACHE directive; without one, the request gets the
            // FORCE_NETWORK directive.
            case CACHE_ELSE_NETWORK:
                if (client == null) {
                    break;
                }
                // This reuses the response variable declared in the FORCE_CACHE case, because
                // switch cases share one scope.
                response = getResponseByCache(client.h(), request);
                if (response != null) {
                    request = request.f()
                            .a(dqj.b)
                            .d();
                } else {
                    request = request.f()
                            .a(dqj.a)
                            .d();
                }
                break;
            // When offline the request gets the cache directive, otherwise the network one.
            // DEFAULT behaves the same here; the two differ in NetworkCacheInterceptor.
            case NETWORK_ELSE_CACHE:
                if (!NetworkUtil2.isNetworkAvailable(context)) {
                    request = request.f()
                            .a(dqj.b)
                            .d();
                } else {
                    request = request.f()
                            .a(dqj.a)
                            .d();
                }
                break;
            case DEFAULT:
                if (!NetworkUtil2.isNetworkAvailable(context)) {
                    request = request.f()
                            .a(dqj.b)
                            .d();
                } else {
                    request = request.f()
                            .a(dqj.a)
                            .d();
                }
                break;
        }

        return request;
    }
}
