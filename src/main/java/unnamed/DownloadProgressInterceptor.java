/*
 * Wraps each response body in ProgressResponseBody so the given listener hears of bytes as the
 * caller reads the body.
 */
package unnamed;

import com.renbefen.android.okhttp.interceptor.BaseInterceptor;

import java.io.IOException;

import okhttp3.Response;

public class DownloadProgressInterceptor extends BaseInterceptor {

    private ProgressListener listener;

    public DownloadProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Nothing is reported here; progress calls happen only as the wrapped source is read.
        ProgressResponseBody body = new ProgressResponseBody(response.body(), listener);
        response = response.newBuilder().body(body).build();
        return response;
    }
}
