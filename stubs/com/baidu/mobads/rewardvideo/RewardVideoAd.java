/*
 * Only the listener is kept here; Baidu's class also loads and shows ads.
 */
package com.baidu.mobads.rewardvideo;

/**
 * Stand-in for the Baidu ad SDK's reward video (plain stand-in: the closed SDK is not rebuilt). The
 * app names it as a type and implements its listener, and creates no Baidu ad.
 */
public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
