/*
 * Stand-in for Umeng social's UMShareAPI (third-party sign-in; not served). WeChat is not installed here: every
 * authorisation (action 0) and profile request (action 2) answers onError with a 2008 message, on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
	private static final UMShareAPI INSTANCE = new UMShareAPI();

	public static UMShareAPI get(Context context) {
		return INSTANCE;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		fail(platform, 0, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		fail(platform, 2, listener);
	}

	/** no authorisation ever waits for another app's answer */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private static void fail(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onStart(platform);
			listener.onError(platform, action, new Throwable("2008: " + platform + " is not installed"));
		});
	}
}
