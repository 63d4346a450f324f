/*
 * View contract for a fragment: the same toast and waiting-dialog calls as the activity view, plus
 * bindUntilEvent to end Rx streams at a given fragment lifecycle event.
 */
package cn.ralvefen.commonlibrary.ui.mvp;

import android.support.annotation.StringRes;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

public interface BaseRxFragmentView {
	<T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);

	void showOneToast(String msg);

	void showOneToast(@StringRes int resId);

	void showWaitingDialog(@StringRes int resId, boolean cancelable);

	void dismissWaitingDialog();
}
