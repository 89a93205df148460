package com.qs.magic.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public class AppUtil {
    public static final String AUTHORITY = "com.renbefen.android.magic.fileprovider";

    /**
     * Hands a downloaded APK to the system installer (through FileProvider from Android 7 on).
     */
    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The SDK's own provider class, so that it does not clash with the ad module's FileProvider.
     */
    public static class FileProvider extends android.support.v4.content.FileProvider {
    }
}
