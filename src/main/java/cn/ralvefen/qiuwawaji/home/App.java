/*
 * Application entry point that keeps a static instance for getInstance and, at startup,
 * initialises resources, applies an optional server override, starts the IM SDK with its message
 * dispatcher, and installs BlockCanary's main-thread stall monitor.
 */
package cn.ralvefen.qiuwawaji.home;

import android.app.Application;

import com.github.moduth.blockcanary.BlockCanary;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.ResUtil;
import cn.ralvefen.imsdk.event.MessageEvent;

import com.tencent.imsdk.TIMManager;

public class App extends Application {
    private static App sInstance;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until onCreate reaches this line.
        sInstance = this;
        ResUtil.init(this);
        // 服务器地址：系统属性 qiuwawaji.server 设置时替换默认地址
        String server = System.getProperty("qiuwawaji.server");
        if (server != null) {
            HttpProtocol.setServer(server);
        }
        // IM：初始化，并开始把新消息分发给 MessageEvent 的观察者
        TIMManager.getInstance().init(this);
        MessageEvent.getInstance();
        BlockCanary.install(this, new AppBlockCanaryContext()).start();
    }
}
