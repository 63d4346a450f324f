package cn.ralvefen.qiuwawaji.home;

import android.app.Application;

import com.github.moduth.blockcanary.BlockCanary;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.ResUtil;

public class App extends Application {
    private static App sInstance;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ResUtil.init(this);
        // 服务器地址：系统属性 qiuwawaji.server 设置时替换默认地址
        String server = System.getProperty("qiuwawaji.server");
        if (server != null) {
            HttpProtocol.setServer(server);
        }
        BlockCanary.install(this, new AppBlockCanaryContext()).start();
    }
}
