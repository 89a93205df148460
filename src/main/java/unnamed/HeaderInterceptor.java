/*
 * Network interceptor that adds identification headers to every request before proceeding: user id
 * and token, a timestamp in seconds, app version and code, device data, channel, a hash header and
 * a signature. The one timestamp string feeds "time", "h" and "sign", so all three agree for a
 * given request.
 */
package unnamed;

import android.text.TextUtils;

import com.renbefen.android.TTGApplication;
import com.renbefen.android.okhttp.interceptor.BaseInterceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = addCommonParams(request);
        Response response = chain.proceed(request);
        response = tagResponse(response);
        return response;
    }

    private Request addCommonParams(Request request) {
        if (request != null) {
            String channel = AppUtils.getChannel();
            // Seconds, not milliseconds, as decimal text.
            String time = "" + System.currentTimeMillis() / 1000;
            String version = AppUtils.getVersionName();
            String device = AppUtils.getDeviceModel();
            String salt = AppUtils.getSalt();
            String vcode = "" + AppUtils.getVersionCode();
            // addHeader appends, so a request that already carries one of these names ends up with
            // two values for it.
            request = request.newBuilder()
                    .addHeader("uid", UserManager.getUid(TTGApplication.getInstance()))
                    .addHeader("token", UserManager.getToken(TTGApplication.getInstance()))
                    .addHeader("time", time)
                    .addHeader("platform", "Android")
                    .addHeader("version", version)
                    .addHeader("vcode", "" + AppUtils.getVersionCode())
                    .addHeader("imei", AppUtils.getImei())
                    .addHeader("os", AppUtils.getOsVersion())
                    .addHeader("device", device)
                    .addHeader("channel", TextUtils.isEmpty(channel) ? "guanwang" : channel)
                    .addHeader("equipmentid", AppUtils.getDeviceId())
                    .addHeader("vx", TextUtils.isEmpty(TTGApplication.pendingMessage) ? AppUtils.getDeviceId() : TTGApplication.pendingMessage)
                    .addHeader("h", AppUtils.hashHeader(salt, time, "Android", vcode))
                    .addHeader("sign", AppUtils.sign(time + time.substring(4) + UserManager.getUid(TTGApplication.getInstance()) + "YOUR_SIGN_SALT"))
                    .build();
        }
        return request;
    }

    private Response tagResponse(Response response) {
        if (response != null) {
            response.header("test");
        }
        return response;
    }
}
