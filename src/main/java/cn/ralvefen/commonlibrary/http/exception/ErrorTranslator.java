/*
 * Maps an error code plus the server's message to the text shown to the user.
 */
package cn.ralvefen.commonlibrary.http.exception;

/**
 * 把错误码和服务器信息翻译成给用户看的信息
 */
public interface ErrorTranslator {
	String translate(int code, String msg);
}
