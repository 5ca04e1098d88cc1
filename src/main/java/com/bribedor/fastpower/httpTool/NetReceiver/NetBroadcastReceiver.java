/*
 * Turns system connectivity-change broadcasts into a yes/no callback. onReceive asks
 * ConnectivityManager for the active network, logs and toasts its type name or a lost-connection
 * message, then calls onNetChange on the listener taken from MyApplication.
 */
package com.bribedor.fastpower.httpTool.NetReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bribedor.fastpower.myapp.MyApplication;
import com.socks.library.KLog;
import com.vondear.rxtool.view.RxToast;

public class NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * 网络状态监听接口
     */
    public interface NetEvevt{
        public void onNetChange(boolean isNetConnect);
    }

    /**
     * Read once, when the receiver is constructed, so a listener that MyApplication holds only
     * later reaches only receivers created after that.
     */
    public NetEvevt evevt =  MyApplication.Companion.getEvevt();

    private ConnectivityManager connectivityManager;
    private NetworkInfo info;

    @Override
    public void onReceive(Context context, Intent intent) {
       final String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            KLog.a("AAA", "网络状态已经改变");
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = connectivityManager.getActiveNetworkInfo();
            // A null active network and one that is not available both count as disconnected and
            // yield onNetChange(false).
            if (info != null && info.isAvailable()){
               String name = info.getTypeName();
                KLog.a("AAA", "当前网络名称："+name);
                RxToast.info(name+"已连接");
                evevt.onNetChange(true);
            }else{
                KLog.a("AAA", "没有可用网络");
                RxToast.info("网络已失去连接");
                evevt.onNetChange(false);
            }
        }
    }
}
