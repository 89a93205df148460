/*
 * Both getters go through dir, which joins the name to the cache dir and calls mkdirs on every
 * request. Its result is ignored, so a folder that already exists and a failed create both return
 * the same File.
 */
package com.example.ad.util;

import java.io.File;

/**
 * Cache folders of the ad module inside the application's cache dir, made when asked for.
 */
public class DirectoryManager {

    public static File getDownloadHttpCacheDir() {
        return dir("ad_download");
    }

    public static File getCommonHttpCacheDir() {
        return dir("ad_http");
    }

    private static File dir(String name) {
        File dir = new File(AdManager.getContext().getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }
}
