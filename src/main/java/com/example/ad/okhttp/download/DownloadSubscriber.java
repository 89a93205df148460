/*
 * RxJava observer that turns each DownloadProgress into an onProgress call while downloading and
 * an onFinish call once the item is done and carries a file; error, completion and subscription
 * events do nothing unless a subclass overrides them.
 */
package com.example.ad.okhttp.download;

import java.io.File;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public abstract class DownloadSubscriber implements Observer<DownloadProgress> {

    @Override
    public final void onNext(DownloadProgress progress) {
        if (progress != null) {
            // A done item without a file still goes to onProgress.
            if (progress.isDone() && progress.getFile() != null) {
                onFinish(progress.getFile());
            } else {
                onProgress(progress.getProgress(), progress.getTotal());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // 下载出错
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public abstract void onProgress(long progress, long total);

    public abstract void onFinish(File file);
}
