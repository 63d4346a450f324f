/*
 * Looks up string resources, either from a given Context or from the application context stored by
 * init.
 */
package cn.ralvefen.commonlibrary.utils;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * 取字符串资源；不给 Context 时用 init 时的 Application
 */
public class ResUtil {
	private static Context sContext;

	/**
	 * Must run before the Context-less getString; only the application context is kept, so no
	 * activity is held.
	 */
	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static String getString(Context context, @StringRes int resId) {
		return context.getString(resId);
	}

	public static String getString(@StringRes int resId, Object... args) {
		// args fill the format placeholders of the resource string.
		return sContext.getString(resId, args);
	}
}
