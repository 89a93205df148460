/*
 * Full-screen ad video player built on the GSY ad player. It supplies its own layout and, when
 * playback reaches its natural end, tells an optional finish listener after the base class has
 * handled completion.
 */
package com.example.ad.view;

import android.content.Context;
import android.util.AttributeSet;

import com.example.ad.R;
import com.shuyu.gsyvideoplayer.video.GSYADVideoPlayer;

public class AdFullScreenVideoPlayer extends GSYADVideoPlayer {

    private VideoListener listener;

    public AdFullScreenVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public AdFullScreenVideoPlayer(Context context) {
        super(context);
    }

    public AdFullScreenVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoFinishListener(VideoListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_ad_full_screen;
    }

    @Override
    public void onAutoCompletion() {
        // The base class handles completion first, so the listener runs afterwards; with no
        // listener set, nothing else happens.
        super.onAutoCompletion();
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Callback for the natural end of playback, registered through setVideoFinishListener.
     */
    public interface VideoListener {
        void onFinish();
    }
}
