/*
 * Rx scheduler helpers.
 */
package cn.ralvefen.commonlibrary.utils.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {
	/**
	 * io 线程执行，主线程回调
	 */
	public static <T> ObservableTransformer<T, T> rxIoMain() {
		// Upstream work, for example the blocking rxPost, runs on the io pool, and downstream
		// events arrive on the main thread.
		return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
}
