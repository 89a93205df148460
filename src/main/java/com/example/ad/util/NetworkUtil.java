package com.example.ad.util;

import unnamed.NetworkUtil2;

/**
 * The app's network check (NetworkUtil2.isNetworkAvailable), under the ad module's name.
 */
public class NetworkUtil extends NetworkUtil2 {
}
