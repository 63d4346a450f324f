/*
 * Logging helpers whose tag, when not given, is the calling class's simple name and line, for
 * example "Foo:42".
 */
package cn.ralvefen.commonlibrary.utils;

import android.util.Log;

/**
 * 日志：tag 默认为调用处的类名
 */
public class LogPlus {
	public static void e(String msg) {
		e(tag(), msg);
	}

	public static void e(String tag, String msg) {
		// String.valueOf logs a null message as "null" instead of failing.
		Log.e(tag, String.valueOf(msg));
	}

	public static void w(String msg) {
		Log.w(tag(), String.valueOf(msg));
	}

	private static String tag() {
		// Frame 0 is tag(), frame 1 is e(String) or w(String), and frame 2 is their caller;
		// calling tag() from any other depth names the wrong frame.
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		String className = caller.getClassName();
		return className.substring(className.lastIndexOf('.') + 1) + ":" + caller.getLineNumber();
	}
}
