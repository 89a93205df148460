package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a GDT self-rendered native ad (plain stand-in: the closed SDK is not rebuilt). It is
 * an image-and-text ad that is no app: a title, a description naming the ad position and one image
 * whose URL comes from the system property "ads.image". Bound views report clicks, and binding
 * reports the exposure on the main looper.
 */
public class NativeUnifiedADData {

    private final String posId;
    private NativeADEventListener eventListener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public int getAdPatternType() {
        return AdPatternType.NATIVE_2IMAGE_2TEXT;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "广告位 " + posId;
    }

    public String getImgUrl() {
        return System.getProperty("ads.image", "http://ads.example/ad.png");
    }

    public String getIconUrl() {
        return getImgUrl();
    }

    public List<String> getImgList() {
        return Collections.singletonList(getImgUrl());
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public String getCTAText() {
        return "";
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * The container and logoParams are ignored and exposure is posted at once, where the GDT SDK
     * puts its ad logo in the container at logoParams and reports exposure only when the ad is
     * seen on screen.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }
        });
    }

    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener) {
        // Only video ads play in the media view, and the stand-in serves image ads.
    }

    public void bindCTAViews(List<View> ctaViews) {
        // The stand-in ad has no call-to-action text.
    }

    public void resume() {
    }

    public void destroy() {
        eventListener = null;
    }
}
