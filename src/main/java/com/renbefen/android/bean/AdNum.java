/*
 * Serializable holder of three int counts with plain getters and setters, each 0 until set; being
 * Serializable, it can be put into an Intent or Bundle whole.
 */
package com.renbefen.android.bean;

import java.io.Serializable;

public class AdNum implements Serializable{
    private int guang;
    private int chuan;
    private int tui;

    public int getGuang() {
        return guang;
    }

    public void setGuang(int guang) {
        this.guang = guang;
    }

    public int getChuan() {
        return chuan;
    }

    public void setChuan(int chuan) {
        this.chuan = chuan;
    }

    public int getTui() {
        return tui;
    }

    public void setTui(int tui) {
        this.tui = tui;
    }
}
