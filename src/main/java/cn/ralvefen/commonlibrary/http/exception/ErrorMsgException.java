/*
 * Exception that carries a numeric error code alongside the user-facing message it holds.
 */
package cn.ralvefen.commonlibrary.http.exception;

/**
 * 接口错误：错误码 + 给用户看的信息
 */
public class ErrorMsgException extends Exception {
	private final int mCode;

	public ErrorMsgException(int code, String message) {
		super(message);
		mCode = code;
	}

	public int getCode() {
		return mCode;
	}
}
