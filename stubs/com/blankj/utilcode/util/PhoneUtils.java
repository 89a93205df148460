package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Stand-in for utilcode's PhoneUtils (the support-library build is not served), on TelephonyManager.
 */
public class PhoneUtils {

    public static int getPhoneType() {
        return telephony().getPhoneType();
    }

    /**
     * The device's IMEI, or "" where the system withholds it (apps other than the system's may not
     * read it from Android 10 on).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        try {
            String imei = telephony().getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
