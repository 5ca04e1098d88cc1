/*
 * The hellodaemon framework calls shouldStopService, isWorkRunning, startWork and stopWork. The
 * only shared state is two static fields: the stop flag that TraceServiceComm sets and the
 * interval subscription. With TRACE_INTERVAL 30, the first TraceEvent is posted 30 seconds after
 * startWork and then one follows every 30 seconds, on RxJava's computation scheduler rather than
 * the main thread.
 */
package com.brilanix.lczp.ltd.myuilib.service;

import android.content.Intent;
import android.os.IBinder;

import com.brilanix.lczp.ltd.myuilib.service.even.TraceEvent;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.vondear.rxtool.RxLogTool;
import com.xdandroid.hellodaemon.AbsWorkService;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 前台守护服务：运行期间每隔 TRACE_INTERVAL 秒发出一次 TraceEvent。
 * sShouldStopService 为 true 时服务不再启动工作；服务销毁时工作随之停止。
 */
public class TraceServiceImpl extends AbsWorkService {

    /**
     * 巡检间隔(秒)
     */
    static final long TRACE_INTERVAL = 30;

    /**
     * 是否停止服务
     */
    public static boolean sShouldStopService;
    static Subscription sSubscription;

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        RxLogTool.e("TraceServiceImpl 开始工作");
        // The subscription is kept in a static field so that stopWork and isWorkRunning, which the
        // framework calls separately, can reach it.
        sSubscription = Observable.interval(TRACE_INTERVAL, TimeUnit.SECONDS)
                .doOnUnsubscribe(() -> RxLogTool.e("TraceServiceImpl 停止工作"))
                .subscribe(count -> EventBusUtils.post(new TraceEvent()));
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        if (sSubscription != null) {
            sSubscription.unsubscribe();
        }
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        // A subscription that is null before the first start, or unsubscribed after stopWork, both
        // count as not running, so the framework may call startWork again.
        return sSubscription != null && !sSubscription.isUnsubscribed();
    }

    @Override
    public IBinder onBind(Intent intent, Void alwaysNullForCompatibility) {
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
        RxLogTool.e("TraceServiceImpl 被杀死");
    }

    @Override
    public void onDestroy() {
        // 服务销毁后不再发出 TraceEvent
        stopWork(null, 0, 0);
        super.onDestroy();
    }
}
