package com.bytedance.sdk.openadsdk.dislike;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the Pangle base of an app's own dislike dialog (plain stand-in: the closed SDK is not
 * rebuilt): a Dialog that the app fills and that ads accept.
 */
public abstract class TTDislikeDialogAbstract extends Dialog {

    /**
     * Unlike Pangle's class, it asks subclasses for no layout or list view ids.
     */
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
