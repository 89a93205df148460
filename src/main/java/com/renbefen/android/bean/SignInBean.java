/*
 * sign_days is an int, so an answer without it reads as 0 days in a row.
 */
package com.renbefen.android.bean;

/**
 * Answer of POST api/ggl/user/checkPageV3: the days signed in a row, shown by the home tab's
 * sign-in dialog.
 */
public class SignInBean {
    private int sign_days;

    public int getSign_days() {
        return sign_days;
    }
}
