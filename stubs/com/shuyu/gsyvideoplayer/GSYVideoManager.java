package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.GSYADVideoPlayer;

import java.lang.ref.WeakReference;

/**
 * Stand-in for GSYVideoPlayer's manager (no support-library build is served): knows the player that
 * plays now, so that releaseAllVideos can stop it.
 */
public class GSYVideoManager {

    private static WeakReference<GSYADVideoPlayer> current = new WeakReference<>(null);

    public static void setCurrent(GSYADVideoPlayer player) {
        current = new WeakReference<>(player);
    }

    public static void releaseAllVideos() {
        GSYADVideoPlayer player = current.get();
        if (player != null) {
            player.release();
        }
    }
}
