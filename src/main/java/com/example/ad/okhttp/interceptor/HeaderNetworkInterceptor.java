/*
 * Interceptor that passes each request on as a rebuilt copy with the same headers and returns the
 * response it gets back without altering it; a null request is forwarded as null.
 */
package com.example.ad.okhttp.interceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class HeaderNetworkInterceptor extends BaseInterceptor {

    public HeaderNetworkInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(getCommonHeaderRequest(chain.request()));
        return dealHeader(response);
    }

    private Request getCommonHeaderRequest(Request request){
        return request == null ? request : request.newBuilder()
                .build();
    }

    private Response dealHeader(Response response){
        if (response != null) {
            response.header("test");
        }
        return response;
    }
}
