/*
 * Holds the parsed task banner: a type plus one image and one link.
 */
package com.renbefen.android.bean;

/**
 * The task banner (api/tui/ads); type 1 opens jumpurl as it is.
 */
public class TaskAdBean {
    /**
     * If the answer omits type, it stays 0, so that answer never counts as type 1.
     */
    private int type;
    private AdsBean ads;

    public int getType() {
        return type;
    }

    public AdsBean getAds() {
        return ads;
    }

    public static class AdsBean {
        private String imgurl;
        private String jumpurl;

        public String getImgurl() {
            return imgurl;
        }

        public String getJumpurl() {
            return jumpurl;
        }
    }
}
