package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;

/**
 * Stand-in for Umeng push (plain stand-in: push is not rebuilt; no message arrives). register
 * answers on the main looper with a device token made from the install's id.
 */
public class PushAgent {

    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    /**
     * Always succeeds with the install id as token, where Umeng gets the token from its push
     * server and can call onFailure.
     */
    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(UMConfigure.deviceId(context));
            }
        });
    }

    public void onAppStart() {
    }
}
