/*
 * String, id and file helpers for the SDK's downloads, which are kept in folders on external
 * storage.
 */
package com.qs.magic.sdk.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.blankj.utilcode.util.EncryptUtils;

import java.io.File;

public class CommonUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * A device id that needs no permission: the MD5 of the Android id and the build fingerprint.
     */
    public static String getPesudoDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // If ANDROID_ID is null, the concatenation puts the text "null" before the fingerprint. It
        // still yields an id, but every such device of one build then gets the same one.
        return EncryptUtils.encryptMD5ToString(androidId + Build.FINGERPRINT);
    }

    /**
     * The folder dirName on the external storage, made if missing.
     */
    public static String getDownLoadPath(String dirName) {
        // The result of mkdirs is ignored, so the path is returned even when the folder could not
        // be made, for example without storage permission on older Android.
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The file in the download folder dirName, or null when it does not exist.
     */
    public static File checkFileExit(String dirName, String fileName) {
        // Goes through getDownLoadPath, so even checking for a file creates the folder.
        File file = new File(getDownLoadPath(dirName), fileName);
        return file.exists() ? file : null;
    }
}
