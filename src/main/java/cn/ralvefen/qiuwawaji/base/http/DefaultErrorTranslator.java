/*
 * Turns a numeric error code and an optional server message into one user-facing string. It looks
 * up a localized prefix for four fixed codes through the stored Context and joins it to the
 * message with a comma.
 */
package cn.ralvefen.qiuwawaji.base.http;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.http.exception.ErrorTranslator;
import cn.ralvefen.commonlibrary.utils.ResUtil;
import cn.ralvefen.qiuwawaji.R;

public class DefaultErrorTranslator implements ErrorTranslator {
	private final Context mContext;

	public DefaultErrorTranslator(Context context) {
		mContext = context;
	}

	@Override
	public String translate(int code, String msg) {
		StringBuilder builder = new StringBuilder();
		String codeMsg = null;
		switch (code) {
			case -233:
				codeMsg = ResUtil.getString(mContext, R.string.yunxingshiyichang);
				break;
			case -234:
				codeMsg = ResUtil.getString(mContext, R.string.jiekouyichang);
				break;
			case -235:
				codeMsg = ResUtil.getString(mContext, R.string.wangluochaoshi);
				break;
			case -236:
				codeMsg = ResUtil.getString(mContext, R.string.jianchawangluo);
				break;
		}
		if (!TextUtils.isEmpty(codeMsg)) {
			builder.append(codeMsg);
		}
		if (!TextUtils.isEmpty(msg)) {
			// The comma is added only when a prefix was written, so a message on its own never
			// starts with one.
			if (!TextUtils.isEmpty(codeMsg)) {
				builder.append(",");
			}
			builder.append(msg);
		}
		return builder.toString();
	}
}
