package com.renbefen.android.bean;

/**
 * Answer of GET api/ratio/info; no caller reads a field.
 */
public class ScratchResultBean {
}
