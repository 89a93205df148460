package com.renbefen.android.bean;

/**
 * JSON body of the ad bid request (requestAdBid); no caller reads a field.
 */
public class ApiAdBean {
}
