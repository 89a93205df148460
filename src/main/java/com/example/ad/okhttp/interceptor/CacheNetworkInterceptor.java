/*
 * Network-level interceptor that decides, from the request's CacheType, what to do with the
 * server's answer. Under DEFAULT or NETWORK_ELSE_CACHE, a missing or non-200 response is replaced
 * by a stored response read through the base class, when one exists. A 200 response has its
 * Cache-Control overwritten with a long-lived public policy, except a POST under DEFAULT, which is
 * marked no-cache. The request itself is forwarded as it is.
 */
package com.example.ad.okhttp.interceptor;

import android.text.TextUtils;

import com.example.ad.okhttp.CacheType;
import com.example.ad.okhttp.OkHttpManager;
import com.example.ad.okhttp.OkType;

import java.io.IOException;

import unnamed.AppLogger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CacheNetworkInterceptor extends BaseInterceptor {

    private OkType type;

    public CacheNetworkInterceptor(OkType type) {
        this.type = type;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request networkRequest = getNetworkRequest(chain.request(), type);
        return getNetworkResponse(chain.proceed(networkRequest), type, networkRequest);
    }

    private Request getNetworkRequest(Request request, OkType type){
        return request;
    }

    private Response getNetworkResponse(Response response, OkType type, Request request){

        CacheType cacheType = getRequestCacheType(request);

        AppLogger.error("network cache interceptor," + "response, cache control '" + cacheType.toString() + "'");

        String method = request.method();

        TextUtils.isEmpty(request.method());


        if (response == null || response.code() != 200) {
            switch (cacheType) {
                case DEFAULT:
                case NETWORK_ELSE_CACHE:
                    // 如果网络response为空或不是200， 且为default或network else cache， 则取cache中的response
                    OkHttpClient okHttpClient = OkHttpManager.getOkhttpClient(type);
                    Response resp = getResponseByCache(okHttpClient.cache(), request);
                    // When nothing is cached, control leaves the switch and the original non-200
                    // response, or null, is returned.
                    if (resp == null) {
                        AppLogger.error("network cache interceptor," + "response, no cache result");
                    } else {
                        AppLogger.error("network cache interceptor," + "response, has cache result");
                        // The network response is closed before it is replaced, which releases its
                        // body.
                        if (response != null) {
                            response.close();
                        }
                        return resp;
                    }
                    break;
                case FORCE_CACHE:
                case FORCE_NETWORK:
                case CACHE_ELSE_NETWORK:
                default:
                    break;
            }
        } else {
            /*
            * eg: Cache-Control: max-age=0, no-cache, max-stale=2147483647, min-fresh=10
            * 其中get和post请求有所区分：
            * */

            Response newResponse = null;
            switch (cacheType) {
                case DEFAULT:
                    // A null or empty method counts as GET-like, and only a case-insensitive
                    // "POST" is marked no-cache: "post" gets no-cache, while "PUT" gets the
                    // long-lived policy.
                    if (TextUtils.isEmpty(method) || !method.equalsIgnoreCase("POST")) {
                        // get的请求缓存方式为 public,max-age=2147483647,max-stale=2147483647
                        // 如果原先为“no-store”也需要改变
                        newResponse = response.newBuilder()
                                .header("Cache-Control", "public,max-age=2147483647,max-stale=2147483647")
                                .build();
                    } else {
                        newResponse = response.newBuilder()
                                .header("Cache-Control", "no-cache")
                                .build();
                    }
                    break;
                case FORCE_CACHE:
                case NETWORK_ELSE_CACHE:
                case FORCE_NETWORK:
                case CACHE_ELSE_NETWORK:
                default:
                    // Every other policy also gets the long-lived header on a 200 response, POST
                    // included.
                    newResponse = response.newBuilder()
                            .header("Cache-Control", "public,max-age=2147483647,max-stale=2147483647")
                            .build();
                    break;
            }

            return newResponse;
        }

        return response;
    }
}
