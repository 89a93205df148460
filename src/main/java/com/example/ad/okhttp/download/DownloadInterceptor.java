/*
 * Wraps each response body coming back through the chain so that reading it reports download
 * progress to the listener given at construction; newBuilder keeps the status and headers as they
 * were.
 */
package com.example.ad.okhttp.download;

import com.example.ad.okhttp.interceptor.BaseInterceptor;

import java.io.IOException;

import okhttp3.Response;

public class DownloadInterceptor extends BaseInterceptor {

    private DownloadListener downloadListener;

    public DownloadInterceptor(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Response originalResponse = chain.proceed(chain.request());

        return originalResponse.newBuilder()
                .body(new DownloadResponseBody(originalResponse.body(), downloadListener))
                .build();
    }
}
