package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Stand-in for utilcode's Utils (the support-library build is not served): keeps the application
 * that the other utils work with.
 */
public class Utils {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    /**
     * Returns null before init, while utilcode's version finds the app by reflection.
     */
    static Application getApp() {
        return app;
    }
}
