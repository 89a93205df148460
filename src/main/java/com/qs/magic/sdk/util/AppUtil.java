/*
 * Converts the SDK's File to the path that InstallUtil takes, so both modules open the installer
 * the same way, with the same FileProvider authority.
 */
package com.qs.magic.sdk.util;

import android.content.Context;

import com.example.ad.util.InstallUtil;

import java.io.File;

public class AppUtil {

    /**
     * Hands a downloaded APK to the system installer, as the ad module does (InstallUtil).
     */
    public static void openFile(Context context, File file) {
        InstallUtil.installNormal(context, file.getAbsolutePath());
    }
}
