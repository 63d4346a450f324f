/*
 * Measures latency by timing a TCP connect, repeated every few seconds on the io scheduler, and
 * delivers each result to the listener on the main thread. The constructor fixes the target. When
 * HttpProtocol.getServer() is set, its host and port are used; otherwise the given host on port
 * 80. startPing and stopPing share one Disposable, so at most one loop runs per instance.
 */
package cn.ralvefen.qiuwawaji.utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 每隔几秒在后台测一次到主机的延迟（TCP 连接所用毫秒），连不上报 -1（无信号）。
 * 设置了服务器（HttpProtocol.getServer()）时测到它的延迟，同 HttpProtocol 替换服务器地址。
 */
public class NetPing {
    private static final int PERIOD_SECONDS = 3;
    private static final int TIMEOUT = 2000;
    private final String mHost;
    private final int mPort;
    private PingListener mPingListener;
    private Disposable mDisposable;

    public NetPing(String host) {
        String server = HttpProtocol.getServer();
        if (server != null) {
            URI uri = URI.create(server);
            mHost = uri.getHost();
            mPort = uri.getPort() > 0 ? uri.getPort() : 80;
        } else {
            mHost = host;
            mPort = 80;
        }
    }

    public void setPingListener(PingListener pingListener) {
        mPingListener = pingListener;
    }

    public void startPing() {
        // Disposing any earlier loop first means a second startPing never leaves two loops feeding
        // the listener.
        stopPing();
        mDisposable = Observable.interval(0, PERIOD_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .map(aLong -> ping())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(delay -> {
                    if (mPingListener != null) {
                        mPingListener.onReturnPing(delay);
                    }
                });
    }

    public void stopPing() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private float ping() {
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(mHost, mPort), TIMEOUT);
            // Nanoseconds to milliseconds: a 12,500,000 ns connect reports 12.5.
            return (System.nanoTime() - start) / 1000000f;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    public interface PingListener {
        /**
         * @param delay 毫秒，-1 无信号
         */
        void onReturnPing(float delay);
    }
}
