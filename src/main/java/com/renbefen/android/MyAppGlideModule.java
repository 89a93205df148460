package com.renbefen.android;

import com.bumptech.glide.annotation.GlideModule;

import unnamed.aaj;

@GlideModule
public class MyAppGlideModule extends aaj {

    @Override
    public boolean c() {
        return false;
    }
}
