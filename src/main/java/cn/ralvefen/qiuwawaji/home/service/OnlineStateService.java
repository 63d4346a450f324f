/*
 * A started service that sends an online heartbeat request on an RxJava interval, once at start
 * and then every 30 seconds on the io scheduler, until the service is destroyed.
 */
package cn.ralvefen.qiuwawaji.home.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.login.LoginNetWorkHttp;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 在线状态：启动后每隔固定时间发一次心跳，服务停止时结束
 */
public class OnlineStateService extends Service {
    private static final long INTERVAL_SECONDS = 30;
    private Disposable mHeartbeat;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each startService call reaches here again, and the null check keeps a single heartbeat
        // stream instead of stacking several.
        if (mHeartbeat == null) {
            mHeartbeat = Observable.interval(0, INTERVAL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                    .concatMap(new Function<Long, ObservableSource<BaseBean>>() {
                        @Override
                        public ObservableSource<BaseBean> apply(Long tick) {
                            // A failed request becomes an empty stream, so one error does not end
                            // the interval.
                            return LoginNetWorkHttp.get().rxOnline().onErrorResumeNext(Observable.<BaseBean>empty());
                        }
                    })
                    .subscribe();
        }
        // The system will not restart the service on its own if it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mHeartbeat != null) {
            mHeartbeat.dispose();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
