/*
 * Logs each request's URL, connection and headers before proceeding, then logs the response
 * headers and the elapsed time, all through AppLogger's error level.
 */
package com.example.ad.okhttp.interceptor;

import java.io.IOException;
import java.util.Locale;

import unnamed.AppLogger;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkLoggingInterceptor extends BaseInterceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        long t1 = System.nanoTime();
        Request request = chain.request();
        AppLogger.error(String.format(Locale.CHINA, "Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));

        Response response = chain.proceed(request);
        // The nanosecond difference divided by 1e6 gives milliseconds shown to one decimal place,
        // so 12,345,678 ns is logged as 12.3ms.
        long t2 = System.nanoTime();
        AppLogger.error(String.format(Locale.CHINA, "Received response for %s in %.1fms%n%s",
                request.url(), (t2 - t1) / 1e6d, response.headers()));

        return response;
    }
}
