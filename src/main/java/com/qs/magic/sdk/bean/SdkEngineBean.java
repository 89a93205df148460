/*
 * Gson fills data and its url by field name. A missing data object leaves getData returning null,
 * so callers check it before reading url.
 */
package com.qs.magic.sdk.bean;

/**
 * Answer of video/sdkEngineUrl: data.url is the page that plays the video.
 */
public class SdkEngineBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
