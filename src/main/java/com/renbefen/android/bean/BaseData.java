/*
 * Serializable bean of seven values, four ints and three strings, each with a plain getter and
 * setter and no checks of its own. Ints default to 0 and strings to null until set, so a
 * version_code or must_update of 0 can also mean the value was never supplied.
 */
package com.renbefen.android.bean;

import java.io.Serializable;

public class BaseData implements Serializable{
    private int is_check;
    private int version_status;
    private int version_code;
    private String android_url;
    /**
     * An int, not a boolean; how nonzero values are read is left to callers.
     */
    private int must_update;
    private String update_word;
    private String channel;

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public int getVersion_status() {
        return version_status;
    }

    public void setVersion_status(int version_status) {
        this.version_status = version_status;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public int getMust_update() {
        return must_update;
    }

    public void setMust_update(int must_update) {
        this.must_update = must_update;
    }

    public String getUpdate_word() {
        return update_word;
    }

    public void setUpdate_word(String update_word) {
        this.update_word = update_word;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
