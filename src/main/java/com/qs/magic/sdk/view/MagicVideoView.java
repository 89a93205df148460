/*
 * Fetches a video ad page URL from a remote endpoint, reports each stage to a listener, and opens
 * the URL in BrowserActivity. loadAd prefetches the URL and caches it in mUrl. The public
 * openNewVideoTask either opens the cached URL and clears it, or requests a fresh URL and opens it
 * as soon as the reply arrives. Requests run asynchronously through OkGo, so mUrl is set only
 * inside the callback, some time after loadAd returns.
 */
package com.qs.magic.sdk.view;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.qs.magic.sdk.activity.BrowserActivity;
import com.qs.magic.sdk.bean.SdkEngineBean;
import com.qs.magic.sdk.listener.MagicVideoListener;
import com.qs.magic.sdk.util.CommonUtils;
import com.qs.magic.sdk.util.GsonUtil;
import com.qs.magic.sdk.util.MagicUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class MagicVideoView {
    /**
     * Holds the prefetched ad URL between loadAd and a later open; null or empty means nothing is
     * cached.
     */
    private String mUrl;
    private Context mContext;
    private MagicVideoListener mMagicVideoListener;
    private String mAppKey;
    private String mSlotId;
    private String mUserId;
    private String mAppId;
    private String mDeviceId;

    /**
     * @param app              上下文
     * @param uid              用户中心的uid
     * @param appId            应用id
     * @param appKey           应用key
     * @param slotId           对应广告位id
     * @param deviceId         设备id(为空时使用伪设备id)
     * @param magicVideoListener 广告回调
     */
    public MagicVideoView(Application app, String uid, String appId, String appKey, String slotId, String deviceId, MagicVideoListener magicVideoListener) {
        // The stored context is the Application, which is also what the request callback opens
        // pages with; because it is not an activity, each intent carries FLAG_ACTIVITY_NEW_TASK.
        mContext = app;
        mUserId = uid;
        mAppId = appId;
        mAppKey = appKey;
        mSlotId = slotId;
        mDeviceId = deviceId;
        mMagicVideoListener = magicVideoListener;
        // The same listener is also handed to the MagicUtil singleton.
        MagicUtil.getInstance().setMagicVideoListener(mMagicVideoListener);
    }

    //加载广告
    public void loadAd() {
        //请求广告素材
        getUrl(true);
    }

    //检测本地有无视频
    public boolean checkLocalData() {
        // True only when a prefetched URL is cached.
        return !CommonUtils.isEmpty(mUrl) ? true : false;
    }

    /**
     * 有本地素材且不要求重新请求时直接打开，否则先请求素材再打开
     *
     * @param context
     */
    public void openNewVideoTask(final Context context, boolean isRequest) {
        if (context == null) {
            return;
        }
        // Example: after loadAd succeeds, a call with isRequest false opens the cached URL. With
        // isRequest true, or before any prefetch has finished, getUrl(false) runs instead, and the
        // page opens later with mContext rather than the context passed here.
        if (CommonUtils.isEmpty(mUrl) || isRequest) {
            //请求广告素材
            getUrl(false);
        } else {
            if (mMagicVideoListener != null) mMagicVideoListener.onMagicAdShow();
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("key_url", mUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Clearing makes the cached URL single-use, so a second call with isRequest false
            // fetches again.
            mUrl = null;
        }
    }

    /**
     * isInit chooses between caching the returned URL for later (prefetch) and opening it at once.
     */
    private void getUrl(final boolean isInit) {
        if (mMagicVideoListener != null) mMagicVideoListener.onMagicRequestAd();
        /*构造素材请求参数*/
        GetRequest<String> loadRequest = OkGo.<String>get(System.getProperty("ads.host.example", "https://ads.host.example/video/sdkEngineUrl")).params("appKey", mAppKey).params("slotId", mSlotId);
        // Without a caller-supplied device ID, a pseudo ID from CommonUtils is sent.
        loadRequest.params("deviceId", !CommonUtils.isEmpty(mDeviceId) ? mDeviceId : CommonUtils.getPesudoDeviceId(mContext));
        loadRequest.params("userId", mUserId);
        loadRequest.params("localPackages", SPUtils.getInstance().getString("magic_sdk", ""));
        // The IMEI is sent only when READ_PHONE_STATE is granted; otherwise an empty value goes
        // and the request still runs.
        loadRequest.params("imei", ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? PhoneUtils.getIMEI() : "");
        loadRequest.params("version", "1.2.2.5");
        loadRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A null response fires no listener callback. An empty body reports failure. A
                // body that parses but has no URL reports an empty ad.
                if (response != null) {
                    String body = response.body();
                    if (!CommonUtils.isEmpty(body)) {
                        SdkEngineBean sdkEngineBean = GsonUtil.GsonToBean(body, SdkEngineBean.class);
                        if (sdkEngineBean == null || sdkEngineBean.getData() == null || CommonUtils.isEmpty(sdkEngineBean.getData().getUrl())) {
                            if (mMagicVideoListener != null) mMagicVideoListener.onMagicAdEmpty();
                        } else {
                            if (mMagicVideoListener != null) mMagicVideoListener.onMagicAdSuccessed();
                            if (isInit) {
                                mUrl = sdkEngineBean.getData().getUrl();
                            } else {
                                // Shown at once, so nothing stays cached, as after a cached open.
                                mUrl = null;
                                openNewVideoTask(mContext, sdkEngineBean.getData().getUrl());
                            }
                        }
                    } else {
                        if (mMagicVideoListener != null) mMagicVideoListener.onMagicAdFailed(response);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (mMagicVideoListener != null) mMagicVideoListener.onMagicAdFailed(response);
            }
        });

    }

    /**
     * Unlike the public overload, this one always opens the given URL and leaves mUrl as it is.
     */
    private void openNewVideoTask(Context context, String url) {
        if (context == null) {
            return;
        }
        if (mMagicVideoListener != null) mMagicVideoListener.onMagicAdShow();
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("key_url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void destory() {
    }
}
