package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's catch-all player callback (no support-library build is served). The
 * app only clears it, so it declares no events.
 */
public interface VideoAllCallBack {
}
