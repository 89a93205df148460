package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle default dislike dialog's callback (plain stand-in: the closed SDK is not
 * rebuilt).
 */
public interface TTAdDislike {

    /**
     * Only this callback is kept here; Pangle's interface also has the dialog methods.
     */
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
