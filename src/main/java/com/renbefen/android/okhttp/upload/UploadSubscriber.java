/*
 * Routes each item of an upload stream to a callback. A finished UploadProgress hands its result
 * to onSuccess, and otherwise the current count, total and tag go to onProgress. onNext casts
 * every item, so the stream must emit only UploadProgress objects.
 */
package com.renbefen.android.okhttp.upload;

import android.content.Context;

import com.renbefen.android.base.BaseSubscriber;

import unnamed.UploadProgress;

public abstract class UploadSubscriber<T> extends BaseSubscriber {

    public UploadSubscriber() {
    }

    public UploadSubscriber(Context context) {
        super(context);
    }

    public UploadSubscriber(boolean showDialog, Object tag) {
        super(showDialog, tag);
    }

    public UploadSubscriber(Context context, boolean showDialog, Object tag) {
        super(context, showDialog, tag);
    }

    @Override
	public void onNext(Object o) {
		dispatchResult((UploadProgress)o);
	}

	public void dispatchResult(UploadProgress<T> progress) {
        // Null items are dropped without any callback.
        if (progress == null) {
            return;
        }
        // Unlike the download case, a finished state goes to onSuccess even when its result is
        // null.
        if (progress.isFinished()) {
            onSuccess(progress.getResult());
        } else {
            onProgress(progress.getCurrent(), progress.getTotal(), progress.getTag());
        }
    }

    public abstract void onProgress(long current, long total, Object tag);

    public abstract void onSuccess(T result);
}
