package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for a Pangle ad image (plain stand-in: the closed SDK is not rebuilt).
 */
public class TTImage {

    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
