/*
 * Every call reads its value afresh, nothing is cached, and each one goes through
 * AdManager.getContext, so it throws until initAd has stored the application.
 */
package com.example.ad.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import unnamed.AppUtils;

/**
 * Device facts for the ad request, read through the application that AdManager keeps, and md5 for
 * cache file names.
 */
public class CommonUtil {

    public static String getAndroidId() {
        // Settings.Secure hands the id back as a string, or null when the setting has no value.
        return Settings.Secure.getString(AdManager.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAdresseMAC() {
        WifiManager wifiManager = (WifiManager) AdManager.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager or missing connection info gives an empty string. On newer Android
        // versions getMacAddress returns a fixed placeholder rather than the real address.
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? "" : info.getMacAddress();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUserAgent() {
        // The agent comes from the system WebView, so this needs the WebView to be available on
        // the device.
        return WebSettings.getDefaultUserAgent(AdManager.getContext());
    }

    // lower-case hex of the MD5 of the UTF-8 bytes, as the app signs its requests
    public static String md5(String text) {
        return AppUtils.sign(text);
    }
}
