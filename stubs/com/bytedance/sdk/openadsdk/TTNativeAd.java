package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a Pangle native ad (plain stand-in: the closed SDK is not rebuilt). It is a large
 * image ad that opens a landing page: a title, a description naming the slot, and one image whose URL
 * comes from the system property "ads.image". Registered views report clicks to the listener, and
 * the ad reports its show once registered.
 */
public class TTNativeAd {

    private final AdSlot adSlot;

    TTNativeAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setActivityForDownloadApp(Activity activity) {
        // Stand-in ads download nothing.
    }

    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_LARGE_IMG;
    }

    public List<TTImage> getImageList() {
        // Every ad gets the same image, and the icon uses the same image too, whatever the slot;
        // Pangle returns each ad's own images.
        return Collections.singletonList(new TTImage(System.getProperty("ads.image", "http://ads.example/ad.png")));
    }

    public TTImage getIcon() {
        return new TTImage(System.getProperty("ads.image", "http://ads.example/ad.png"));
    }

    public String getTitle() {
        return "广告";
    }

    public String getDescription() {
        return "广告位 " + adSlot.getCodeId();
    }

    public String getSource() {
        return "stand-in";
    }

    public View getAdView() {
        // Only video ads have an own view, and the stand-in serves image ads.
        return null;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public List<FilterWord> getFilterWords() {
        List<FilterWord> words = new ArrayList<>();
        words.add(new FilterWord("不感兴趣"));
        return words;
    }

    public void getDislikeDialog(TTDislikeDialogAbstract dialog) {
        // The app shows its own dialog; the stand-in has nothing to report to it.
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        // Stand-in ads download nothing.
    }

    /**
     * Clicks are only passed on to the listener and open nothing, where Pangle opens the landing
     * page itself. The show is reported once the post runs, whether or not the views are on
     * screen.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, TTNativeAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, TTNativeAd.this);
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTNativeAd.this);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
