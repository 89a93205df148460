package com.tuia.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a Tuia interactive ad (plain stand-in: the closed SDK is not rebuilt; no ad page is
 * shown). show reports the ad activity shown and then closed, on the main looper.
 */
public class Ad {

    private AdCallBack callBack;

    public Ad(String appKey, String slotId, String userId, String deviceId) {
    }

    /**
     * The second argument is the SDK's own option object, which every caller passes as null.
     */
    public void init(Activity activity, Object options, AdCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Reports show and then close at once, with no ad page and never a reward or prize callback,
     * where Tuia opens its ad page.
     */
    public void show() {
        if (callBack == null) {
            return;
        }
        final AdCallBack c = callBack;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                c.onActivityShow();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                c.onActivityClose();
            }
        });
    }
}
