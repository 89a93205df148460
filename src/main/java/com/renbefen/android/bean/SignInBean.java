package com.renbefen.android.bean;

/**
 * Answer of POST api/ggl/user/checkPageV3; no caller reads a field.
 */
public class SignInBean {
}
