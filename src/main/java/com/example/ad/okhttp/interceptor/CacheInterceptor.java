/*
 * Application interceptor that rewrites each request's Cache-Control from the CacheType in its
 * custom header before passing it down the chain. FORCE_CACHE and CACHE_ELSE_NETWORK first probe
 * the client's cache through the base class. FORCE_CACHE fails with NoCacheException when nothing
 * is stored, and CACHE_ELSE_NETWORK picks cache or network from the probe. NETWORK_ELSE_CACHE and
 * DEFAULT choose by network availability, and the response comes back unchanged.
 */
package com.example.ad.okhttp.interceptor;

import android.content.Context;

import com.example.ad.okhttp.CacheType;
import com.example.ad.okhttp.OkHttpManager;
import com.example.ad.okhttp.OkType;
import com.example.ad.okhttp.exception.NoCacheException;
import com.example.ad.util.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor extends BaseInterceptor {

    private Context context;

    private OkType type;

    public CacheInterceptor(OkType type, Context context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain)
            throws IOException {

        Request applicationRequest = getApplicationRequest((chain.request()), type);
        return getApplicationResponse(chain.proceed(applicationRequest), type, applicationRequest);
    }

    private Request getApplicationRequest(Request request, OkType type) throws NoCacheException {
        CacheType cacheType = getRequestCacheType(request);

        // When no client exists for this OkType, the cache probes are skipped: FORCE_CACHE only
        // sets the directive, and CACHE_ELSE_NETWORK leaves the request as it was.
        OkHttpClient okHttpClient = OkHttpManager.getOkhttpClient(type);

        Request newRequest = request;

        switch (cacheType) {
            case FORCE_CACHE:
                newRequest = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                Response cached = okHttpClient == null ? null : getResponseByCache(okHttpClient.cache(), newRequest);
                if (okHttpClient != null && cached == null) {
                    // Thrown before chain.proceed, so the call fails with an IOException and never
                    // reaches the network.
                    throw new NoCacheException("NO CACHE!");
                }
                if (cached != null) {
                    // The probe only checks that an entry exists; closing the response releases
                    // the cache snapshot behind its body.
                    cached.close();
                }
                break;
            case FORCE_NETWORK:
                newRequest = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                break;
            case CACHE_ELSE_NETWORK:
                if (okHttpClient != null){
                    Response cachedResponse = getResponseByCache(okHttpClient.cache(), request);
                    if (cachedResponse != null) {
                        cachedResponse.close();
                        newRequest = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                    } else {
                        newRequest = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                    }
                }
                break;
            case NETWORK_ELSE_CACHE:
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    newRequest = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                } else {
                    newRequest = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                }
                break;
            case DEFAULT:
                // DEFAULT is handled here the same way as NETWORK_ELSE_CACHE: offline, only the
                // cache is read, and online, the network is forced.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    newRequest = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                } else {
                    newRequest = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                }
                break;
        }

        return newRequest;
    }

    private Response getApplicationResponse(Response response, OkType type, Request request){

        return response;
    }
}
