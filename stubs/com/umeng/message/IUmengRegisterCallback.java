package com.umeng.message;

/**
 * Stand-in for the Umeng push registration callback (plain stand-in: push is not rebuilt).
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
