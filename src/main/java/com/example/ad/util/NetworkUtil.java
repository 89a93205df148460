package com.example.ad.util;

import unnamed.ConnectivityUtil;

/**
 * The app's network check (ConnectivityUtil.isNetworkAvailable), under the ad module's name.
 */
public class NetworkUtil extends ConnectivityUtil {
}
