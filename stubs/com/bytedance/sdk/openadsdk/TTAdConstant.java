package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle SDK's constants (plain stand-in: the closed SDK is not rebuilt). They are
 * compile-time constants because the screens use them as case labels.
 */
public class TTAdConstant {
    public static final int VERTICAL = 1;

    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int INTERACTION_TYPE_DIAL = 5;

    public static final int IMAGE_MODE_LARGE_IMG = 3;
    public static final int IMAGE_MODE_VIDEO = 5;
}
