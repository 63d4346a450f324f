/*
 * Sends form POST requests with OkHttp and turns the JSON envelope of each reply into a bean or an
 * ErrorMsgException. The request is delivered either through a callback on the main thread or as
 * an RxJava Observable. Both paths share newCall, which builds the request and rewrites the host,
 * and parse, which reads the reply and checks its code. Every failure goes through error(), so a
 * subclass's translator rewrites each message. The static server, client, Gson and main-thread
 * Handler are shared by every instance.
 */
package cn.ralvefen.commonlibrary.http.protocol;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.exception.ErrorTranslator;
import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST 表单（有文件时 multipart），应答 {"code":0,"msg":"...","data":...}：
 * 0 成功，700 token 失效，其他失败；-236 无网络，-235 超时，-234 应答无法解析，-233 其他异常
 */
public class HttpProtocol {
	/**
	 * Prefix that newCall swaps for sServer once setServer has been given a non-null address.
	 */
	public static final String DEFAULT_SERVER = "https://203.0.113.10";
	public static final int CODE_TOKEN_ERROR = 700;
	/**
	 * One client serves all requests: 15 s to connect and 30 s per read; a timeout surfaces as
	 * code -235.
	 */
	private static final OkHttpClient sClient = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
	private static final Gson sGson = new Gson();
	/**
	 * Callbacks and onTokenError are posted here, so they always run on the main thread.
	 */
	private static final Handler sMain = new Handler(Looper.getMainLooper());
	/**
	 * newCall reads this once per request, so a change applies to requests built after it.
	 */
	private static volatile String sServer;

	public interface Callback<T> {
		void onSuccess(T t);

		void onFailed(int errorCode, ErrorMsgException e);
	}

	/**
	 * 服务器地址（scheme://host:port），设置后替换所有请求中的默认地址
	 */
	public static void setServer(String server) {
		sServer = server;
	}

	public static String getServer() {
		return sServer;
	}

	/**
	 * Returning null leaves messages as they are; a translator also receives local codes such as
	 * -236 with a null message.
	 */
	protected ErrorTranslator getDefaultErrorTranslator() {
		return null;
	}

	/**
	 * Runs on the main thread when a reply has code 700; the same error still reaches the caller's
	 * failure path.
	 */
	protected void onTokenError(ErrorMsgException errorMsgException) {
	}

	/**
	 * Runs asynchronously; the outcome reaches callback on the main thread, and a null callback
	 * simply drops it.
	 */
	public <T> void post(String url, HttpParams params, final Class<T> clazz, final Callback<T> callback) {
		newCall(url, params).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliver(callback, null, toError(e));
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					// parse closes the response itself; both a reply error code and a bad body end
					// in onFailed.
					deliver(callback, parse(response, clazz), null);
				} catch (ErrorMsgException e) {
					deliver(callback, null, e);
				} catch (IOException e) {
					deliver(callback, null, toError(e));
				}
			}
		});
	}

	/**
	 * The work runs on the subscribing thread with a blocking execute(), so subscribe off the main
	 * thread, for example with RxUtil.rxIoMain.
	 */
	public <T> Observable<T> rxPost(final String url, final HttpParams params, final Class<T> clazz) {
		return Observable.create(emitter -> {
			T bean;
			try {
				bean = parse(newCall(url, params).execute(), clazz);
			} catch (IOException e) {
				emitter.onError(toError(e));
				return;
			} catch (ErrorMsgException e) {
				emitter.onError(e);
				return;
			}
			emitter.onNext(bean);
			emitter.onComplete();
		});
	}

	/**
	 * Success is signalled by e being null; a bean that is itself null still counts as success.
	 */
	private <T> void deliver(final Callback<T> callback, final T bean, final ErrorMsgException e) {
		if (callback == null) {
			return;
		}
		sMain.post(() -> {
			if (e == null) {
				callback.onSuccess(bean);
			} else {
				callback.onFailed(e.getCode(), e);
			}
		});
	}

	private Call newCall(String url, HttpParams params) {
		String server = sServer;
		if (server != null && url.startsWith(DEFAULT_SERVER)) {
			// "//index.php" (one URL has it): web servers merge the slashes, the JDK server would not find it
			url = server + url.substring(DEFAULT_SERVER.length()).replaceFirst("^//+", "/");
		}
		RequestBody body;
		// Multipart is used only when at least one file is present, and then the plain params
		// travel as form parts too.
		if (params != null && !params.fileParamsMap.isEmpty()) {
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
				builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
			}
			for (Map.Entry<String, File> entry : params.fileParamsMap.entrySet()) {
				File file = entry.getValue();
				builder.addFormDataPart(entry.getKey(), file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file));
			}
			body = builder.build();
		} else {
			FormBody.Builder builder = new FormBody.Builder();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
					builder.add(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
			body = builder.build();
		}
		return sClient.newCall(new Request.Builder().url(url).post(body).build());
	}

	/**
	 * Reads the whole body, then requires valid JSON with code 0 and binds the entire object, not
	 * just "data", to clazz, so clazz must declare the envelope fields itself. Example:
	 * {"code":700,"msg":"x"} throws error(700, "x") and also posts onTokenError.
	 */
	private <T> T parse(Response response, Class<T> clazz) throws IOException, ErrorMsgException {
		String text;
		try {
			text = response.body().string();
		} finally {
			// The response is closed even when reading the body fails; that IOException then
			// propagates to the caller's toError mapping.
			response.close();
		}
		JsonObject json;
		try {
			json = new JsonParser().parse(text).getAsJsonObject();
		} catch (RuntimeException e) {
			// A body that is not JSON, or not a JSON object, is reported as -234 with no server
			// message.
			throw error(-234, null);
		}
		// A reply without "code" is treated as unparseable (-234), not as success.
		int code = json.has("code") ? json.get("code").getAsInt() : -234;
		// An absent msg and a JSON null msg both become null.
		String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : null;
		if (code != 0) {
			ErrorMsgException e = error(code, msg);
			if (code == CODE_TOKEN_ERROR) {
				sMain.post(() -> onTokenError(e));
			}
			throw e;
		}
		try {
			return sGson.fromJson(json, clazz);
		} catch (RuntimeException e) {
			// A reply with code 0 whose fields don't fit clazz also becomes -234.
			throw error(-234, null);
		}
	}

	/**
	 * Connection refusals and unknown hosts become -236, socket timeouts -235, and any other
	 * IOException becomes -233 carrying its own message.
	 */
	private ErrorMsgException toError(IOException e) {
		if (e instanceof ConnectException || e instanceof UnknownHostException) {
			return error(-236, null);
		}
		if (e instanceof SocketTimeoutException) {
			return error(-235, null);
		}
		return error(-233, e.getMessage());
	}

	private ErrorMsgException error(int code, String msg) {
		ErrorTranslator translator = getDefaultErrorTranslator();
		return new ErrorMsgException(code, translator == null ? msg : translator.translate(code, msg));
	}
}
