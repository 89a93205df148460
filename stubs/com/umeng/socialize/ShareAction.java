package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for an Umeng share (plain stand-in: share is not rebuilt; nothing leaves the device).
 * share reports start and then success for the chosen platform to the callback, on the main looper.
 */
public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    /**
     * Sends nothing and always reports success, even with no platform set, where Umeng opens the
     * chosen app and can report onError or onCancel.
     */
    public void share() {
        if (listener == null) {
            return;
        }
        final SHARE_MEDIA p = platform;
        final UMShareListener l = listener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onResult(p);
            }
        });
    }
}
