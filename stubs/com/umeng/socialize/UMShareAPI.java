package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share and sign-in API (plain stand-in: third-party sign-in is not rebuilt).
 * getPlatformInfo signs in at once: on the main looper the listener hears start and then completion
 * with a profile made from the install's id (uid, openid, name, iconurl, gender), so the app can go
 * on to its own server's login.
 */
public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * Signs in at once without opening the platform's app, where Umeng asks the platform for
     * authorization and can call onError or onCancel.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String id = UMConfigure.deviceId(context);
        final Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", platform.name().toLowerCase() + "_" + id);
        data.put("name", "用户" + id.substring(0, 6));
        data.put("iconurl", "");
        data.put("gender", "");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
