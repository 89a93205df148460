package unnamed;

import java.io.IOException;

/**
 * Reports cumulative bytes read to the listener after every read of the wrapped body.
 */
public class ProgressResponseBody extends drl {

    private duf bufferedSource;
    private drl responseBody;
    private ProgressListener listener;

    public ProgressResponseBody(drl responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public drd contentType() {
        if (responseBody == null) {
            // With no wrapped body the type is built from "" and the length reads as 0.
            return drd.a("");
        }
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        if (responseBody == null) {
            return 0;
        }
        return responseBody.contentLength();
    }

    @Override
    public duf source() {
        // The wrapped source is built once and cached, so every caller shares one byte count.
        if (bufferedSource == null && responseBody != null) {
            bufferedSource = duq.a(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private duz wrapSource(duz source) {
        return new duj(source) {
            long bytesRead = 0;

            @Override
            public long read(dud sink, long byteCount) throws IOException {
                long readCount = super.read(sink, byteCount);
                // -1 marks end of stream and adds nothing. The listener gets done=true on each
                // read that returns -1.
                bytesRead += readCount != -1 ? readCount : 0;
                if (listener != null) {
                    listener.onProgress(bytesRead, ProgressResponseBody.this.contentLength(), readCount == -1);
                }
                return readCount;
            }
        };
    }
}
