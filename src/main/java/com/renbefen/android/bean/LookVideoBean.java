package com.renbefen.android.bean;

/**
 * Answer of GET api/ggl/get_videoUrl; no caller reads a field.
 */
public class LookVideoBean {
}
