package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle SDK's init config (plain stand-in: the closed SDK is not rebuilt; the
 * stand-in needs no app id).
 */
public class TTAdConfig {

    public static class Builder {
        /**
         * The id is dropped here, while Pangle's config keeps it.
         */
        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
