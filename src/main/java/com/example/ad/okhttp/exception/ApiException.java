/*
 * Only forwards code, message and data to the app's ApiException, so handlers that catch the app's
 * type also catch failures from the ad module.
 */
package com.example.ad.okhttp.exception;

/**
 * The server answered with a code other than 10000: the app's ApiException, thrown by the ad
 * module's own converter.
 */
public class ApiException extends com.renbefen.android.okhttp.exception.ApiException {

    public ApiException(int code, String message, Object data) {
        super(code, message, data);
    }
}
