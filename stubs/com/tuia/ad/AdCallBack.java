package com.tuia.ad;

/**
 * Stand-in for the Tuia ad callbacks (plain stand-in: the closed SDK is not rebuilt).
 */
public interface AdCallBack {
    void onRewardShow();

    void onRewardClose();

    void onActivityShow();

    void onActivityClose();

    void onPrizeShow();

    void onPrizeClose();
}
