/*
 * Decorates a response body so that each read from its source adds the bytes read to a running
 * total and passes that total, the body's length and an end flag to the listener. Content type and
 * length come from the wrapped body.
 */
package com.example.ad.okhttp.download;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okhttp3.MediaType;
import okio.Okio;
import okhttp3.ResponseBody;
import okio.Source;

public class DownloadResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private DownloadListener downloadListener;
    private BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, DownloadListener downloadListener) {
        this.responseBody = responseBody;
        this.downloadListener = downloadListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody == null ? MediaType.parse("") : responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody == null ? 0 : responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null && responseBody != null) {
            // Built once and cached so every caller shares one source and one running count; a
            // second wrapper would restart progress from zero.
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long progressRead = 0;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // A read of -1 marks end of stream and adds nothing: reads of 8192, 4000, then -1
                // report 8192, 12192 and 12192, with done true only on the last.
                progressRead += read != -1 ? read : 0;
                if (downloadListener != null) {
                    downloadListener.onProgress(progressRead, contentLength(), read == -1);
                }
                return read;
            }
        };
    }
}
