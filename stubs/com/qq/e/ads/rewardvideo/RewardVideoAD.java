package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a GDT reward video (plain stand-in: the closed SDK is not rebuilt; no video is shown).
 * loadAD reports the load and the cache on the main looper, valid for 30 minutes on the
 * elapsedRealtime clock. showAD plays it through at once: show, exposure, video complete, reward and
 * close, in that order, on the main looper.
 */
public class RewardVideoAD {

    private static final long VALID_MS = 30 * 60 * 1000;

    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        shown = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
                listener.onADLoad();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoCached();
            }
        });
    }

    /**
     * Runs no video and checks neither the load nor the expiry: every callback, the reward
     * included, follows at once, where GDT opens a full-screen player and rewards only after
     * enough of the video is watched.
     */
    public void showAD() {
        shown = true;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReward();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExts() {
        return new HashMap<>();
    }
}
