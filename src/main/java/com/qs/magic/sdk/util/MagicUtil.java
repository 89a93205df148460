/*
 * Process-wide singleton with a single listener slot: each set replaces the last. Nothing here
 * clears the slot, so a listener stays reachable until another one, or null, is set.
 */
package com.qs.magic.sdk.util;

import com.qs.magic.sdk.listener.MagicVideoListener;

/**
 * Holds the listener of the latest MagicVideoView, which BrowserActivity tells of the reward and
 * the close.
 */
public class MagicUtil {
    private static final MagicUtil INSTANCE = new MagicUtil();
    private MagicVideoListener mMagicVideoListener;

    public static MagicUtil getInstance() {
        return INSTANCE;
    }

    public void setMagicVideoListener(MagicVideoListener listener) {
        mMagicVideoListener = listener;
    }

    public MagicVideoListener getMagicVideoListener() {
        return mMagicVideoListener;
    }
}
