package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Pangle express (template) ad (plain stand-in: the closed SDK is not rebuilt).
 * render builds its view, a text naming the slot, and reports render success and then the show on
 * the main looper; a tap on the view reports a click.
 */
public class TTNativeExpressAd {

    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        // Stand-in ads download nothing.
    }

    public List<FilterWord> getFilterWords() {
        List<FilterWord> words = new ArrayList<>();
        words.add(new FilterWord("不感兴趣"));
        return words;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        // The app shows its own dialog; the stand-in has nothing to report to it.
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The stand-in has no default dislike dialog.
    }

    public void render() {
        final TextView view = new TextView(context);
        view.setText("广告位 " + adSlot.getCodeId());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This only tells the listener; Pangle opens the landing page itself on a
                    // click.
                    listener.onAdClicked(v, getInteractionType());
                }
            }
        });
        // onRenderFail is never called, and the show follows render success at once, even if the
        // view is never attached; Pangle reports the show when the ad is actually displayed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, adSlot.getExpressViewWidth(), adSlot.getExpressViewHeight());
                    listener.onAdShow(view, getInteractionType());
                }
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
