/*
 * Stand-in for OkGo's HttpParams (OkGo is not served): only a holder of form values and files, in the order put.
 * HttpProtocol hands them to OkHttp.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {
	public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
	public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

	public void put(String key, String value) {
		urlParamsMap.put(key, value);
	}

	public void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, long value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, File file) {
		fileParamsMap.put(key, file);
	}
}
