package com.blankj.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for utilcode's NetworkUtils (the support-library build is not served): the kind of the
 * active network, from ConnectivityManager.
 */
public class NetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI, NETWORK_MOBILE, NETWORK_ETHERNET, NETWORK_UNKNOWN, NETWORK_NO
    }

    public static NetworkType getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // Any mobile network is one kind here, where utilcode tells its generation apart,
                // from 2G to 5G.
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
