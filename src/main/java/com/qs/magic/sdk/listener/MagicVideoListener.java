/*
 * Callbacks that report each stage of one ad request to the host: start, empty result, failure
 * with the HTTP response, display, close, successful load and the reward payload.
 */
package com.qs.magic.sdk.listener;

import com.lzy.okgo.model.Response;

public interface MagicVideoListener {

    /**
     * 请求广告
     */
    void onMagicRequestAd();

    /**
     * 广告请求成功,但未命中广告
     */
    void onMagicAdEmpty();

    /**
     * 广告请求失败
     */
    void onMagicAdFailed(Response<String> response);

    /**
     * 广告展示
     */
    void onMagicAdShow();

    /**
     * 广告点击了关闭按钮
     */
    void onMagicAdClose();

    /**
     * 广告正常拉取
     */
    void onMagicAdSuccessed();

    /**
     * 给予奖励
     */
    void onMagicRewarded(String data);
}
