/*
 * Static holder for the ad module's start state. initAd stores the application and wraps the three
 * ids in an InitAdBean, and the getters hand them out. Until initAd runs, both getters return
 * null, and every helper that calls getContext fails with NullPointerException, so initAd must run
 * before any of them.
 */
package com.example.ad.util;

import android.app.Application;
import android.content.Context;

/**
 * Entry point of the ad module: keeps the application and the ids given at start. The application
 * is stored before anything else so that OkHttpManager and DnsManager can read it when they load.
 */
public class AdManager {
    private static Application application;
    private static InitAdBean initAdBean;

    /**
     * A second call replaces both values; code that already took the earlier InitAdBean keeps that
     * one.
     */
    public static void initAd(Application application, String appId, String bundleId, String appVersion) {
        AdManager.application = application;
        initAdBean = new InitAdBean(appId, bundleId, appVersion);
    }

    public static Context getContext() {
        return application;
    }

    public static InitAdBean getInitAdBean() {
        return initAdBean;
    }

    public static class InitAdBean {
        private String posId;
        private String appId;
        private String bundleId;
        private String appVersion;

        /**
         * Package-private, so only classes in com.example.ad.util can create it; here that is
         * initAd.
         */
        InitAdBean(String appId, String bundleId, String appVersion) {
            this.appId = appId;
            this.bundleId = bundleId;
            this.appVersion = appVersion;
        }

        public String getPosId() {
            return posId;
        }

        public String getAppId() {
            return appId;
        }

        public String getBundleId() {
            return bundleId;
        }

        public String getAppVersion() {
            return appVersion;
        }
    }
}
