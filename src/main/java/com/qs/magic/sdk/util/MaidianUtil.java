/*
 * Builds and sends one tracking event. build fixes the event code and the show-or-click type,
 * chained set calls collect extra fields, and post merges them with device and network details
 * into one JSON string sent asynchronously as the "content" form parameter. Each instance owns its
 * own field map, so a new one is built per event.
 */
package com.qs.magic.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class MaidianUtil {
    public final static int SHOW = 1; //曝光打点
    public final static int CLICK = 2; //点击打点
    private String TAG = "MaidianUtil";

    /**
     * Created lazily by set or post; setting the same key twice keeps only the later value.
     */
    private Map<String,String> mMap;

    /**
     * "0" means no code, and post then sends nothing.
     */
    private String mCode = "0";
    private int type = SHOW;

    private MaidianUtil(String code, int type) {
        this.mCode = code;
        this.type = type;
    }

    public static MaidianUtil build(String code, int type) {
        return new MaidianUtil(code,type);
    }

    public MaidianUtil set(String key, String value) {
        if (mMap == null) {
            mMap = new HashMap<>();
        }
        mMap.put(key,value);
        return this;
    }

    @SuppressLint("CheckResult")
    public void post(Context context) {
        // build must not receive a null code: this equals call sits outside the try block, so it
        // would throw to the caller.
        if (mCode.equals("0")) {
            Log.d(TAG,"CODE IS NULL");
            return;
        }
        if (mMap == null) {
            mMap = new HashMap<>();
        }
        try {
            JSONObject json = new JSONObject();
            if (mMap != null && mMap.size() != 0) {
                for (Map.Entry<String, String> entry : mMap.entrySet()) {
                    // Caller fields go in first, so a caller key such as event or os_type is
                    // overwritten by the fixed fields below; a null value becomes the text "null".
                    json.put(entry.getKey(), ""+entry.getValue());
                }
            }
            json.put("event", "" + mCode);
            json.put("version", "1.2.2.5");
            json.put("device_id", CommonUtils.getPesudoDeviceId(context));
            json.put("device_type", "" + PhoneUtils.getPhoneType());
            json.put("connection_type", "" + NetworkUtils.getNetworkType());
            json.put("os_type", "" + "Android");
            json.put("os_version", "" + Build.VERSION.RELEASE);
            json.put("activity_type", "" + 3);
            // The type travels as its own form parameter beside the JSON content, and the endpoint
            // can be replaced through the api.example system property.
            PostRequest<String> postRequest = OkGo.<String>post(System.getProperty("api.example", "https://api.example/log/inner"))
                    .params("content", json.toString())
                    .params("type", type);
            // Fire-and-forget: both callbacks ignore the result, so a failed post is never retried
            // or reported to the caller.
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
        } catch (Exception e) {
            // Any JSON or device-lookup error drops the whole event after printing the stack
            // trace.
            e.printStackTrace();
        }
    }

}
