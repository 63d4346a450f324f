/*
 * Observer that reduces the Rx events to one success callback per item and one failure callback
 * with an ErrorMsgException.
 */
package cn.ralvefen.commonlibrary.utils.rx;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 成功 / 失败两个回调的 Observer；不是 ErrorMsgException 的错误包装成 -233
 */
public abstract class SuccessFailureAction<T> implements Observer<T> {
	@Override
	public void onSubscribe(Disposable d) {
	}

	@Override
	public void onNext(T t) {
		onSuccess(t);
	}

	@Override
	public void onError(Throwable e) {
		// Any other Throwable becomes code -233 with its raw message; no ErrorTranslator is
		// applied.
		onFailure(e instanceof ErrorMsgException ? (ErrorMsgException) e : new ErrorMsgException(-233, e.getMessage()));
	}

	@Override
	public void onComplete() {
	}

	public abstract void onSuccess(T t);

	public abstract void onFailure(ErrorMsgException e);
}
