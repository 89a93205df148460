package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a Pangle reward video (plain stand-in: the closed SDK is not rebuilt; no video is
 * shown). showRewardVideoAd plays it through at once: on the main looper the listener hears show,
 * video complete, reward verify (with the slot's reward) and close, in that order.
 */
public class TTRewardVideoAd {

    private final AdSlot adSlot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        // Stand-in ads download nothing.
    }

    public void showRewardVideoAd(Activity activity) {
        // Without a listener nothing is shown at all, while Pangle shows the video whether or not
        // a listener is set.
        if (listener == null) {
            return;
        }
        final RewardAdInteractionListener l = listener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onVideoComplete();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The reward always verifies, since true is always passed; Pangle can report false
                // here.
                l.onRewardVerify(true, adSlot.getRewardAmount(), adSlot.getRewardName());
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
