/*
 * View contract a presenter uses to reach an activity: its Activity, single-toast messages and a
 * blocking waiting dialog.
 */
package cn.ralvefen.commonlibrary.ui.mvp;

import android.app.Activity;
import android.support.annotation.StringRes;

public interface BaseActivityView {
	Activity getActivity();

	void showOneToast(String msg);

	void showOneToast(@StringRes int resId);

	void showWaitingDialog(@StringRes int resId, boolean cancelable);

	void dismissWaitingDialog();
}
