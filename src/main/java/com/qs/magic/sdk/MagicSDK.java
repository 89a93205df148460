/*
 * init hands the Application both to the utility library and to OkDownload's provider field; it
 * must run before any magic view or download starts.
 */
package com.qs.magic.sdk;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.okdownload.OkDownloadProvider;

/**
 * Entry of the magic SDK: sets up the libraries that its views and requests use.
 */
public class MagicSDK {

    public static void init(Application app) {
        Utils.init(app);
        // OkDownload takes its context from its own provider, which is not declared in this app's
        // manifest.
        OkDownloadProvider.context = app;
    }
}
