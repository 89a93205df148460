package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for a Pangle feed ad (plain stand-in: the closed SDK is not rebuilt): a TTNativeAd.
 */
public class TTFeedAd extends TTNativeAd {

    TTFeedAd(AdSlot adSlot) {
        super(adSlot);
    }
}
