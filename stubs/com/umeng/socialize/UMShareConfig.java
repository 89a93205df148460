package com.umeng.socialize;

/**
 * Stand-in for the Umeng share options (plain stand-in: share and sign-in are not rebuilt).
 */
public class UMShareConfig {

    /**
     * Ignored, where Umeng uses it to decide whether getPlatformInfo asks for authorization again
     * each time.
     */
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
