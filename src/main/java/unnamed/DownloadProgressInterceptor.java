package unnamed;

import com.renbefen.android.okhttp.interceptor.BaseInterceptor;

import java.io.IOException;

/**
 * Wraps each response body so the listener sees progress as the caller reads it.
 */
public class DownloadProgressInterceptor extends BaseInterceptor {

    private ProgressListener listener;

    public DownloadProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public drk intercept(drc.a chain) throws IOException {
        drk response = chain.a(chain.a());
        // Nothing is read here; progress is reported only while the caller consumes the body.
        ProgressResponseBody body = new ProgressResponseBody(response.h(), listener);
        response = response.i().a(body).a();
        return response;
    }
}
