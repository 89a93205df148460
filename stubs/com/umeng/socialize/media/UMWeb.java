package com.umeng.socialize.media;

/**
 * Stand-in for an Umeng shared web page (plain stand-in: share is not rebuilt; nothing is sent, so
 * it keeps nothing).
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
