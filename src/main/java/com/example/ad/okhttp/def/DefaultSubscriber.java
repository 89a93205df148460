/*
 * RxJava observer base that passes each emitted item to the abstract onSuccess. Subscribe, error
 * and completion signals do nothing unless a subclass overrides them.
 */
package com.example.ad.okhttp.def;

import android.content.Context;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public abstract class DefaultSubscriber<T> implements Observer<T> {
	private Context context;

	@Override
	public void onSubscribe(Disposable disposable) {

	}

	@Override
	public void onNext(T t) {
		onSuccess(t);
	}

	@Override
	public void onError(Throwable throwable) {
	}

	@Override
	public void onComplete() {

	}

	public abstract void onSuccess(T result);
}
