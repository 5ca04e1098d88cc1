/*
 * Listens for barcode broadcasts from three scanner sources and passes each non-blank scan to the
 * matching CallBack through callObject. initSeuicReceiver first sends a settings broadcast and
 * then registers scanSeuicReceiver. init5501Receiver registers a ScanBroadcast5501Receiver and
 * starts and binds the scanner service; conn then builds the Comm5501 and PDA5501PrintUtils
 * singletons around that service. initFlyRegisterBroadcast registers MyFLYCodeReceiver. The
 * getters expose each receiver and conn so the caller can unregister or unbind them with the same
 * context.
 */
package com.brilanix.lczp.ltd.myuilib.base_pda.pda_comm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.brilanix.lczp.ltd.myuilib.base_pda.callBack.CallBack;
import com.brilanix.lczp.ltd.myuilib.base_pda.pda_comm.uint.ScanHelper;
import com.qs5501.aidl.IQSService;
import com.vondear.rxtool.RxLogTool;

import java.util.List;

public class BaseScannComm {

    /**
     * scanSeuicReceiver filters on this action, and initSeuicReceiver tells the scanner service to
     * broadcast scans on the same string.
     */
    final String SCANACTION = "com.android.server.ngt.scannerservice.broadcast";

    /**
     * Extra key that holds the barcode text, both in the settings broadcast and when
     * scanSeuicReceiver reads a scan.
     */
    final String SCANNDATA = "scannerdata";
    final String m_Broadcastname = "com.barcode.sendBroadcast";
    Context mContext;
    CallBack<String> _seuicCallBack;
    private CallBack<String> _5501CallBack;
    private CallBack<String> _flyCallBack;
    private ScanBroadcast5501Receiver scanBroadcast5501Receiver;
    /**
     * Handles the scanSeuic path and delivers the scan on the UI thread, so mContext must be an
     * Activity or the cast throws ClassCastException.
     */
    private BroadcastReceiver scanSeuicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SCANACTION)) {
                final String scanData = intent.getStringExtra(SCANNDATA);
                RxLogTool.e(scanData + "");
                // Scans that are null or only whitespace are dropped and never reach the callback.
                if (scanData != null && !TextUtils.isEmpty(scanData.trim())) {
                    ((Activity) mContext).runOnUiThread(() -> {
                        if (null != _seuicCallBack) {
                            _seuicCallBack.callObject(scanData);
                        }
                    });
                }
            }
        }
    };


    /**
     * Blocks construction without a context, because every init method needs mContext.
     */
    private BaseScannComm() {
    }

    public BaseScannComm(Context context) {
        this.mContext = context;
    }

    /**
     * Any of the three callbacks may be null; each receiver checks its own callback before calling
     * it.
     */
    public BaseScannComm(Context context, CallBack<String> seuicCallBack, CallBack<String> callBack5501, CallBack<String> flyCallBack) {
        this.mContext = context;
        this._seuicCallBack = seuicCallBack;
        this._5501CallBack = callBack5501;
        this._flyCallBack = flyCallBack;
    }

    /**
     * 初始化广播
     */
    public void initSeuicReceiver() {
        // These extras ask the scanner settings service to send scans as broadcasts on SCANACTION,
        // with the text under SCANNDATA, so the receiver registered below can pick them up.
        Intent intent = new Intent("com.android.scanner.service_settings");
        intent.putExtra("action_barcode_broadcast", "com.android.server.ngt.scannerservice.broadcast");
        intent.putExtra("key_barcode_broadcast", SCANNDATA);
        intent.putExtra("boot_start", true);
        intent.putExtra("endchar", "NONE");
        intent.putExtra("barcode_send_mode", "BROADCAST");
        mContext.sendBroadcast(intent);
        IntentFilter intentFilter = new IntentFilter(SCANACTION);
        // Maximum priority, so this receiver is offered ordered scan broadcasts before receivers
        // with lower priority.
        intentFilter.setPriority(Integer.MAX_VALUE);
        mContext.registerReceiver(scanSeuicReceiver, intentFilter);
    }

    public BroadcastReceiver getScanSeuicReceiver() {
        return scanSeuicReceiver;
    }

    /**
     * 5501扫描广播接收器
     */
    public void init5501Receiver() {

        // Each call makes a new receiver, and getScanBroadcastReceiver returns only the latest
        // one.
        scanBroadcast5501Receiver = new ScanBroadcast5501Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qs.scancode");
        mContext.registerReceiver(scanBroadcast5501Receiver, filter);

        // Android refuses implicit intents for starting or binding services, so the action is
        // first resolved to one component.
        Intent intent = new Intent("COM.QS.DEMO.QSSERVICE");
        try {
            intent = getExplicitIntent(mContext, intent);
            Intent eintent = new Intent(intent);
            // The service is both started and bound, so it keeps running after unbinding, until it
            // is stopped.
            mContext.startService(eintent);
            mContext.bindService(eintent, conn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
    }

    /**
     * iqspda, comm5501 and pda5501PrintUtils stay null until the bind succeeds and
     * onServiceConnected runs.
     */
    private ServiceConnection conn = new ServiceConnection() {
        public synchronized void onServiceConnected(ComponentName name,
                                                    IBinder service) {
            iqspda = IQSService.Stub.asInterface(service);
            // Comm5501.getInstance replaces its service on every connection, while
            // PDA5501PrintUtils keeps the first non-null service it was given.
            comm5501 = Comm5501.getInstance(mContext, iqspda);
            pda5501PrintUtils = PDA5501PrintUtils.getInstance(mContext, iqspda);
        }

        public void onServiceDisconnected(ComponentName name) {
            iqspda = null;
        }
    };

    private Comm5501 comm5501;
    private IQSService iqspda;
    private PDA5501PrintUtils pda5501PrintUtils;

    /**
     * Returns null unless exactly one service matches. For example, zero or two matches both give
     * null; a single match gives a copy of the intent with its component set.
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    public class ScanBroadcast5501Receiver extends BroadcastReceiver {
        ScanBroadcast5501Receiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) return;

            // Logs every extra. Bundle.getString gives null for a value that is not a String, so
            // such extras are logged as null.
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key);

                RxLogTool.e("Bundle Content", "Key=" + key + ", content=" + value);
            }

            // Uses the "code" extra first and falls back to "data" when "code" is missing or
            // empty.
            String scanData = intent.getExtras().getString("code");
            if (TextUtils.isEmpty(scanData)) {
                scanData = intent.getExtras().getString("data");
            }
            RxLogTool.e(scanData + "");
            if (scanData != null && !TextUtils.isEmpty(scanData.trim())) {
                final String bakData = scanData;
                ((Activity) mContext).runOnUiThread(() -> {
                    if (null != _5501CallBack) {
                        _5501CallBack.callObject(bakData);
                    }
                });
            }
        }
    }

    public ScanBroadcast5501Receiver getScanBroadcastReceiver() {
        return scanBroadcast5501Receiver;
    }

    public ServiceConnection getConn() {
        return conn;
    }

    /**
     * Turns on both side scan keys and sets the receive mode through ScanHelper; any failure is
     * only logged.
     */
    public void initScann() {
        try {
            //开启启用扫描头左右键
            ScanHelper.setScanSwitchLeft(mContext, true);
            ScanHelper.setScanSwitchRight(mContext, true);
            //开启接收广播模式
            ScanHelper.setBarcodeReceiveModel(mContext, 2);
        } catch (Exception ex) {
            RxLogTool.e(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * 注册飛信廣播
     */
    public void initFlyRegisterBroadcast() {
        //    	注册广播接收者，action：com.barcode.sendBroadcast
        IntentFilter _intent = new IntentFilter();
        _intent.addAction("com.barcode.sendBroadcast");
        // Each call registers a new receiver, and getFlyCodeReceiver returns the most recent one.
        flyCodeReceiver = new MyFLYCodeReceiver();
        mContext.registerReceiver(flyCodeReceiver, _intent);
    }

    private MyFLYCodeReceiver flyCodeReceiver;
    public MyFLYCodeReceiver getFlyCodeReceiver() {        return flyCodeReceiver;
    }
    public class MyFLYCodeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            String action = intent.getAction();
            if (action.equals("com.barcode.sendBroadcast")) {

                String barcodeStr = intent.getStringExtra("BARCODE");
                // A missing extra counts as empty, and the trimmed text is passed on. Unlike the
                // other two paths, the callback runs directly in onReceive with no runOnUiThread
                // hop.
                String barcodeStr1 = barcodeStr == null ? "" : barcodeStr.trim();
                if (!TextUtils.isEmpty(barcodeStr1) && _flyCallBack != null) {
                    _flyCallBack.callObject(barcodeStr1);
                }
            }
        }

    }
}
