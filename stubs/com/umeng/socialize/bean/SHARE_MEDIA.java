package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share platforms (plain stand-in: share and sign-in are not rebuilt).
 */
public enum SHARE_MEDIA {
    /**
     * Only five platforms, where Umeng's enum lists many more.
     */
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
