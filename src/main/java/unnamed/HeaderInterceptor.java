package unnamed;

import android.text.TextUtils;

import com.renbefen.android.TTGApplication;
import com.renbefen.android.okhttp.interceptor.BaseInterceptor;

import java.io.IOException;

/**
 * Adds identity, version and signing headers to every request before it is sent.
 */
public class HeaderInterceptor extends BaseInterceptor {

    @Override
    public drk intercept(drc.a chain) throws IOException {
        dri request = chain.a();
        request = addCommonParams(request);
        drk response = chain.a(request);
        response = tagResponse(response);
        return response;
    }

    private dri addCommonParams(dri request) {
        if (request != null) {
            String channel = AppUtils.getChannel();
            // Whole seconds since the epoch: 1700000000123 ms -> "1700000000".
            String time = "" + System.currentTimeMillis() / 1000;
            String version = AppUtils.getVersionName();
            String device = AppUtils.getDeviceModel();
            String salt = AppUtils.getSalt();
            String vcode = "" + AppUtils.getVersionCode();
            // The time value appears both as a header and inside the "h" and "sign" inputs, so all
            // three must come from one reading.
            request = request.f()
                    .b("uid", UserStore.getUid(TTGApplication.getInstance()))
                    .b("token", UserStore.getToken(TTGApplication.getInstance()))
                    .b("time", time)
                    .b("platform", "Android")
                    .b("version", version)
                    .b("vcode", "" + AppUtils.getVersionCode())
                    .b("imei", AppUtils.getImei())
                    .b("os", AppUtils.getOsVersion())
                    .b("device", device)
                    .b("channel", TextUtils.isEmpty(channel) ? "guanwang" : channel)
                    .b("equipmentid", AppUtils.getEquipmentId())
                    .b("vx", TextUtils.isEmpty(TTGApplication.pendingMessage) ? AppUtils.getEquipmentId() : TTGApplication.pendingMessage)
                    .b("h", AppUtils.hashHeader(salt, time, "Android", vcode))
                    .b("sign", SignUtil.sign(time + time.substring(4) + UserStore.getUid(TTGApplication.getInstance()) + "YOUR_SIGN_SALT"))
                    .d();
        }
        return request;
    }

    private drk tagResponse(drk response) {
        if (response != null) {
            response.b("test");
        }
        return response;
    }
}
