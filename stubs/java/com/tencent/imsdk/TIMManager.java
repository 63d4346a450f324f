/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): a client of the stand-in server's IM relay
 * (/im/... at the base in the system property qiuwawaji.server). Requests of all clients run in order on one background
 * thread, new messages come from a long-poll loop on a daemon thread; callbacks and listeners run on the main thread.
 * Only text elements travel. getInstance() is the app's client; tests may make more clients with new TIMManager().
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TIMManager {
	private static final int ERR_NOT_INIT = 6013, ERR_NOT_LOGGED_IN = 6014, ERR_NETWORK = 6012;
	private static final OkHttpClient sClient = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
	private static final ExecutorService sWorker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "tim-worker");
		t.setDaemon(true);
		return t;
	});
	private static final TIMManager sInstance = new TIMManager();

	private final List<TIMMessageListener> mListeners = new CopyOnWriteArrayList<>();
	private final AtomicReference<String> mSession = new AtomicReference<>();
	private Handler mMain;
	private volatile String mUser = "";

	public static TIMManager getInstance() {
		return sInstance;
	}

	public void init(Context context) {
		mMain = new Handler(context.getMainLooper());
	}

	public void addMessageListener(TIMMessageListener listener) {
		mListeners.add(listener);
	}

	/** the identifier logged in, "" when logged out */
	public String getLoginUser() {
		return mSession.get() == null ? "" : mUser;
	}

	public void login(final String identifier, final String password, final TIMCallBack callBack) {
		if (mMain == null) {
			callBack.onError(ERR_NOT_INIT, "sdk not initialized");
			return;
		}
		sWorker.execute(() -> {
			try {
				JsonObject data = call("login", "identifier", identifier, "password", password).getAsJsonObject();
				String session = data.get("session").getAsString();
				mUser = identifier;
				mSession.set(session);
				Thread poll = new Thread(() -> poll(session), "tim-poll");
				poll.setDaemon(true);
				poll.start();
				done(callBack, null);
			} catch (Failure f) {
				done(callBack, f);
			}
		});
	}

	public void logout(final TIMCallBack callBack) {
		request(mSession.getAndSet(null), s -> call("logout", "session", s), f -> done(callBack, f));
	}

	public void joinGroup(String groupId, TIMCallBack callBack) {
		request(mSession.get(), s -> call("join", "session", s, "group", groupId), f -> done(callBack, f));
	}

	public void quitGroup(String groupId, TIMCallBack callBack) {
		request(mSession.get(), s -> call("quit", "session", s, "group", groupId), f -> done(callBack, f));
	}

	public TIMConversation getConversation(TIMConversationType type, String peer) {
		return new TIMConversation(this, type, peer);
	}

	void send(final TIMConversation conversation, final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
		request(mSession.get(), s -> {
			for (int i = 0; i < msg.getElementCount(); i++) {
				TIMElem elem = msg.getElement(i);
				if (elem instanceof TIMTextElem) {
					call("send", "session", s, "group", conversation.getPeer(), "text", ((TIMTextElem) elem).getText());
				}
			}
			msg.mConversation = conversation;
			msg.mSender = mUser;
		}, f -> {
			if (callBack != null) main(() -> {
				if (f == null) callBack.onSuccess(msg);
				else callBack.onError(f.code, f.getMessage());
			});
		});
	}

	/** on the worker: the step with the session given (6014 when there is none), then its outcome (null: done) */
	private static void request(String session, Step step, Outcome outcome) {
		sWorker.execute(() -> {
			Failure failure = null;
			try {
				if (session == null) throw new Failure(ERR_NOT_LOGGED_IN, "not logged in");
				step.run(session);
			} catch (Failure f) {
				failure = f;
			}
			outcome.accept(failure);
		});
	}

	/** the long-poll loop of one session; ends when the session ends here or on the relay */
	private void poll(String session) {
		while (session.equals(mSession.get())) {
			try {
				JsonElement data = call("poll", "session", session);
				if (!session.equals(mSession.get())) return;
				final List<TIMMessage> msgs = new ArrayList<>();
				for (JsonElement e : data.getAsJsonArray()) {
					JsonObject o = e.getAsJsonObject();
					TIMTextElem elem = new TIMTextElem();
					elem.setText(o.get("text").getAsString());
					TIMMessage msg = new TIMMessage();
					msg.addElement(elem);
					msg.mSender = o.get("sender").getAsString();
					msg.mConversation = new TIMConversation(this, TIMConversationType.Group, o.get("group").getAsString());
					msgs.add(msg);
				}
				if (!msgs.isEmpty()) main(() -> {
					for (TIMMessageListener l : mListeners) l.onNewMessages(msgs);
				});
			} catch (Failure f) {
				if (f.code == ERR_NETWORK) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						return;
					}
				} else {
					mSession.compareAndSet(session, null);
				}
			}
		}
	}

	private void done(final TIMCallBack callBack, final Failure f) {
		if (callBack != null) main(() -> {
			if (f == null) callBack.onSuccess();
			else callBack.onError(f.code, f.getMessage());
		});
	}

	private void main(Runnable r) {
		mMain.post(r);
	}

	/** one request to the relay: the answer's data, or a Failure with the relay's code and message */
	private static JsonElement call(String action, String... params) throws Failure {
		FormBody.Builder body = new FormBody.Builder();
		for (int i = 0; i < params.length; i += 2) body.add(params[i], params[i + 1]);
		String base = System.getProperty("qiuwawaji.server", "http://127.0.0.1:8080");
		Request request = new Request.Builder().url(base + "/im/" + action).post(body.build()).build();
		JsonObject answer;
		try (Response response = sClient.newCall(request).execute()) {
			answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
		} catch (IOException | RuntimeException e) {
			throw new Failure(ERR_NETWORK, "network: " + e.getMessage());
		}
		int code = answer.get("code").getAsInt();
		if (code != 0) throw new Failure(code, answer.get("msg").getAsString());
		return answer.get("data");
	}

	private interface Step {
		void run(String session) throws Failure;
	}

	private interface Outcome {
		void accept(Failure failure);
	}

	private static class Failure extends Exception {
		final int code;

		Failure(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}
}
