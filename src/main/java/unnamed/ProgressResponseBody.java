/*
 * Wraps a ResponseBody so each read through source() reports cumulative bytes to a
 * ProgressListener. The buffered source is created on the first source() call and cached, so every
 * later call shares one source and one running count.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private BufferedSource bufferedSource;
    private ResponseBody responseBody;
    private ProgressListener listener;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        if (responseBody == null) {
            // OkHttp's MediaType.parse returns null for text it cannot parse, so this yields null.
            return MediaType.parse("");
        }
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        if (responseBody == null) {
            // A missing wrapped body reports length 0.
            return 0;
        }
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null && responseBody != null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        // Returns null when there is no wrapped body.
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long readCount = super.read(sink, byteCount);
                // A read of -1 marks the end and adds nothing. Example: a 1000-byte body read as
                // 600 bytes, then 400 bytes, then -1 gives calls (600,1000,false),
                // (1000,1000,false), (1000,1000,true).
                bytesRead += readCount != -1 ? readCount : 0;
                if (listener != null) {
                    listener.onProgress(bytesRead, ProgressResponseBody.this.contentLength(), readCount == -1);
                }
                return readCount;
            }
        };
    }
}
