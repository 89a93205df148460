/*
 * Routes each item of a download stream to one of two abstract callbacks. A finished state that
 * carries a file goes to onSuccess, and any other state reports its current and total counts to
 * onProgress. onStart and dispatchResult are final, so subclasses only supply the two callbacks.
 */
package com.renbefen.android.okhttp.download;

import android.content.Context;

import com.renbefen.android.base.BaseSubscriber;

import java.io.File;

import unnamed.DownloadState;

/**
 * Turns DownloadState items into progress and completion callbacks.
 */
public abstract class DownloadSubscriber extends BaseSubscriber {

    public DownloadSubscriber() {
    }

    public DownloadSubscriber(Context context) {
        super(context);
    }

    public DownloadSubscriber(boolean showDialog, Object tag) {
        super(showDialog, tag);
    }

    public DownloadSubscriber(Context context, boolean showDialog, Object tag) {
        super(context, showDialog, tag);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
	public void onNext(Object o) {
		// Every item must be a DownloadState; any other type throws ClassCastException.
		dispatchResult((DownloadState)o);
	}

	public final void dispatchResult(DownloadState state) {
        // Null states are dropped without any callback.
        if (state == null) {
            return;
        }
        // A finished state with a null file falls through to onProgress, so onSuccess is only
        // reached once a file exists.
        if (state.isFinished() && state.getFile() != null) {
            onSuccess(state.getFile());
        } else {
            onProgress(state.getCurrent(), state.getTotal());
        }
    }

    public  abstract void onProgress(long current, long total);

    public abstract void onSuccess(File result);
}
