/*
 * Sends the strings from three scanner sources down one result path. onCreate builds a
 * BaseScannComm with one callback per source type and then starts its receivers and scanner setup,
 * and onDestroy undoes the registrations and the service binding. Each callback only tags the raw
 * string with its source type before it passes the string to comm.handleScannData, along with this
 * activity as the IScanner.
 */
package com.brilanix.lczp.ltd.myuilib.base_pda;

import android.os.Bundle;

import com.brilanix.lczp.ltd.myuilib.BaseUIActivity;
import com.brilanix.lczp.ltd.myuilib.base_pda.callBack.CallBack;
import com.brilanix.lczp.ltd.myuilib.base_pda.pda_comm.BaseScannComm;
import com.vondear.rxtool.RxLogTool;

/**
 * 带扫描头的 PDA 界面基类：创建时注册各机型(东集、5501、飞信)的扫描广播，
 * 扫到的数据经 Comm.handleScannData 处理后交给 scannerResult。
 */
public abstract class BaseScannUIActivity extends BaseUIActivity implements IScanner {

    /**
     * 扫描来源，传给 Comm.handleScannData；3504 不追加换行
     */
    protected static final int SCAN_TYPE_SEUIC = 3504;
    protected static final int SCAN_TYPE_5501 = 5501;
    protected static final int SCAN_TYPE_FLY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseScannComm = new BaseScannComm(mContext, scanCallBack(SCAN_TYPE_SEUIC),
                scanCallBack(SCAN_TYPE_5501), scanCallBack(SCAN_TYPE_FLY));
        baseScannComm.initSeuicReceiver();
        baseScannComm.init5501Receiver();
        baseScannComm.initScann();
        baseScannComm.initFlyRegisterBroadcast();
    }

    /**
     * A separate callback per type lets handleScannData tell which source sent the string, because
     * all three end in the same handler.
     */
    private CallBack<String> scanCallBack(final int scanType) {
        return new CallBack<String>() {
            @Override
            public void callObject(Object obj) {
                comm.handleScannData((String) obj, BaseScannUIActivity.this, scanType);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // The platform throws IllegalArgumentException for a receiver that is not registered; the
        // exception is logged so the closing screen does not crash.
        try {
            unregisterReceiver(baseScannComm.getScanSeuicReceiver());
            unregisterReceiver(baseScannComm.getScanBroadcastReceiver());
            unregisterReceiver(baseScannComm.getFlyCodeReceiver());
        } catch (IllegalArgumentException e) {
            RxLogTool.e(e.getMessage());
        }
        try {
            // 5501 的扫描服务不存在时不会绑定
            unbindService(baseScannComm.getConn());
        } catch (IllegalArgumentException e) {
            RxLogTool.e(e.getMessage());
        }
        super.onDestroy();
    }
}
