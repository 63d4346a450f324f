/*
 * Extends the library HttpProtocol so that every subclass reports errors through
 * DefaultErrorTranslator and sends the user back to login when the base class signals a token
 * error. Both hooks use the application instance as Context.
 */
package cn.ralvefen.qiuwawaji.base.http;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.exception.ErrorTranslator;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.home.App;
import cn.ralvefen.qiuwawaji.utils.helper.LoginHelper;

/**
 * 扩充默认实现
 */
public class WrapHttpProtocol extends HttpProtocol {

	@Override
	protected ErrorTranslator getDefaultErrorTranslator() {
		// A new translator is built on each call, bound to the application Context.
		return new DefaultErrorTranslator(App.getInstance());
	}

	@Override
	protected void onTokenError(ErrorMsgException errorMsgException) {
		LoginHelper.goLoginAgain(App.getInstance(), R.string.token_error_login);
	}
}
