package com.umeng.socialize;

/**
 * Stand-in for the Umeng share platform keys (plain stand-in: share and sign-in are not rebuilt; no
 * key is needed).
 */
public class PlatformConfig {

    /**
     * The keys are dropped, where Umeng keeps them for WeChat share and sign-in.
     */
    public static void setWeixin(String appId, String appSecret) {
    }
}
