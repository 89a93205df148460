/*
 * OkHttp interceptor that decides, before each call, whether the request may be answered from the
 * HTTP cache or must go to the network. The request's CacheStrategy, read by getRequestCacheType,
 * picks one of five branches: some probe the cache of the client HttpClientProvider holds for this
 * ClientType, the others ask ConnectivityUtil whether the device is online. The rewritten request
 * goes on down the chain, and passResponse hands the response back as it came.
 */
package unnamed;

import android.content.Context;

import com.renbefen.android.okhttp.exception.NoCacheException;
import com.renbefen.android.okhttp.interceptor.BaseInterceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Before the call, rewrites the request's cache directive according to its CacheStrategy. The
 * response passes through unchanged.
 */
public class RequestCacheInterceptor extends BaseInterceptor {

    /**
     * Selects which shared client's cache is probed; it is fixed at construction.
     */
    private ClientType clientType;
    /**
     * Used only for connectivity checks and held for the interceptor's whole lifetime, outliving
     * any single call.
     */
    private Context context;

    public RequestCacheInterceptor(ClientType clientType, Context context) {
        this.clientType = clientType;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The rewrite must come before proceed, because later interceptors and the cache see only
        // the request that is passed on.
        request = applyRequestCachePolicy(request, clientType);
        Response response = chain.proceed(request);
        response = passResponse(response, clientType, request);
        return response;
    }

    private Response passResponse(Response response, ClientType clientType, Request request) {
        return response;
    }

    private Request applyRequestCachePolicy(Request request, ClientType clientType) throws NoCacheException {
        CacheStrategy cacheType = getRequestCacheType(request);
        // Probes the cache of the shared client for this clientType.
        OkHttpClient client = HttpClientProvider.getClient(clientType);
        switch (cacheType) {
            // If no cached entry exists, NoCacheException is thrown before any network call.
            case FORCE_CACHE:
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                // With no shared client there is no cache to probe, so the request goes on with
                // FORCE_CACHE alone; OkHttp then answers 504 itself if nothing is cached.
                if (client == null) {
                    break;
                }
                Response response = getResponseByCache(client.cache(), request);
                if (response == null) {
                    throw new NoCacheException("NO CACHE!");
                }
                break;
            // FORCE_NETWORK never reads the cache, but a cacheable network answer can still be
            // stored for later cache-first calls.
            case FORCE_NETWORK:
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
                break;
            // A cached entry gets the FORCE_CACHE directive; without one, the request gets the
            // FORCE_NETWORK directive.
            case CACHE_ELSE_NETWORK:
                // Without a client the request keeps whatever cache directive it already had.
                if (client == null) {
                    break;
                }
                // This reuses the response variable declared in the FORCE_CACHE case, because
                // switch cases share one scope.
                response = getResponseByCache(client.cache(), request);
                // FORCE_CACHE accepts any staleness, so an entry stored long ago is still served
                // and this branch never refreshes it.
                if (response != null) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                } else {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .build();
                }
                break;
            // When offline the request gets the cache directive, otherwise the network one.
            // DEFAULT behaves the same here; the two differ in NetworkCacheInterceptor.
            case NETWORK_ELSE_CACHE:
                // Example: in airplane mode isNetworkAvailable is false, so the request is
                // cache-only and OkHttp answers 504 when nothing is stored.
                if (!ConnectivityUtil.isNetworkAvailable(context)) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                } else {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .build();
                }
                break;
            case DEFAULT:
                if (!ConnectivityUtil.isNetworkAvailable(context)) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                } else {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .build();
                }
                break;
        }

        // Callers must use this returned request; newBuilder makes copies and never changes the
        // request that came in.
        return request;
    }
}
