/*
 * Keeps one Gson with default settings, shared by every caller so that none needs to build its
 * own.
 */
package com.example.ad.okhttp;

import com.google.gson.Gson;

/**
 * The ad module's shared Gson.
 */
public class GsonManager {
    private static final Gson DEFAULT_GSON = new Gson();

    public static Gson getDefaultGson() {
        return DEFAULT_GSON;
    }
}
