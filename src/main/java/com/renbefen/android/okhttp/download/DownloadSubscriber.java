package com.renbefen.android.okhttp.download;

import android.content.Context;

import com.renbefen.android.base.BaseSubscriber;

import java.io.File;

import unnamed.DownloadProgress2;

/**
 * Turns DownloadProgress2 items into progress and completion callbacks.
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
		// Every item must be a DownloadProgress2; any other type throws ClassCastException.
		dispatchResult((DownloadProgress2)o);
	}

	public final void dispatchResult(DownloadProgress2 state) {
        if (state == null) {
            return;
        }
        // A finished state with no file is reported as progress, not success.
        if (state.isFinished() && state.getFile() != null) {
            onSuccess(state.getFile());
        } else {
            onProgress(state.getCurrent(), state.getTotal());
        }
    }

    public  abstract void onProgress(long current, long total);

    public abstract void onSuccess(File result);
}
