/*
 * Sends commands over one TCP socket, one text line per command. Connect, send and close all run
 * as tasks on a single background thread, in the order they were submitted. A send queued after
 * connect therefore sees the socket that connect opened. A failed write closes the socket until
 * connect runs again, and success is reported back on the main thread.
 */
package cn.ralvefen.qiuwawaji.game.cmdsender;

import android.os.Handler;
import android.os.Looper;

import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.qiuwawaji.game.bean.StartGameBean;
import cn.ralvefen.qiuwawaji.game.model.Cmd;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * TCP 发送指令：每条指令一行 "游戏id 指令"；读写都在一个后台线程
 */
public class TcpCmdSender implements CmdSender {
	/**
	 * Connect timeout in milliseconds.
	 */
	private static final int CONNECT_TIMEOUT = 3000;
	// 至多一个线程、按序执行；空闲 1 秒后线程结束，不随房间泄漏
	private final ExecutorService mExecutor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
		Thread t = new Thread(r, "tcp-cmd-sender");
		t.setDaemon(true);
		return t;
	});
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Volatile because isConnected reads it on the caller's thread while the worker thread writes
	 * it.
	 */
	private volatile Socket mSocket;
	/**
	 * Set on the calling thread and cleared by the worker thread. Further connect calls are
	 * dropped while an attempt is queued or running.
	 */
	private volatile boolean mConnecting;
	private String mGameId;
	private String mHost;
	private int mPort;

	@Override
	public void configFactors(StartGameBean.DataBean data) {
		mGameId = data.id;
		mHost = data.host;
		mPort = data.port;
	}

	@Override
	public void connect() {
		// Host and port are copied now, so the queued task uses the values current at the call,
		// even if configFactors runs again before the task does.
		final String host = mHost;
		final int port = mPort;
		// Without configFactors there is no host, so nothing is queued.
		if (host == null || mConnecting) {
			return;
		}
		mConnecting = true;
		mExecutor.execute(() -> {
			// Any previous socket is closed before a new one is opened.
			close();
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
				mSocket = socket;
			} catch (IOException e) {
				// On failure mSocket stays null, so queued sends are skipped until the next
				// connect.
				LogPlus.e("TCP 连接失败: " + e);
			}
			mConnecting = false;
		});
	}

	@Override
	public boolean isConnected() {
		Socket socket = mSocket;
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	@Override
	public void checkConnect() {
		if (!isConnected()) {
			connect();
		}
	}

	@Override
	public void sendCmd(final Cmd cmd, final CmdListener listener) {
		// The line is built on the caller's thread: game id g and command text c give "g c"
		// followed by a newline.
		final String line = mGameId + " " + cmd.getCmd() + "\n";
		mExecutor.execute(() -> {
			Socket socket = mSocket;
			// With no socket the command is dropped and the listener is never called.
			if (socket == null) {
				return;
			}
			try {
				OutputStream out = socket.getOutputStream();
				out.write(line.getBytes(Charset.forName("UTF-8")));
				out.flush();
				if (listener != null) {
					mMainHandler.post(() -> listener.onSendSuccess(cmd));
				}
			} catch (IOException e) {
				LogPlus.e("TCP 发送失败: " + e);
				// A failed write drops the socket, so isConnected turns false and checkConnect
				// will reconnect.
				close();
			}
		});
	}

	@Override
	public void disconnect() {
		// The close is queued behind any pending sends, so those are written first.
		mExecutor.execute(this::close);
	}

	private void close() {
		// Runs on the worker thread. The field is cleared before closing, so isConnected already
		// reports false while the close is in progress.
		Socket socket = mSocket;
		mSocket = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
				// already closed
			}
		}
	}
}
