/*
 * Base activity that drives a label printer through LPAPI. On creation it checks Bluetooth and
 * reopens the printer whose address was last saved with Hawk, and the user can pick another paired
 * printer from a dialog. Its print helpers lay out text, barcodes or QR codes on a 40 by 30 page
 * and commit the job. Printer state and print progress arrive through mCallback, which moves to
 * the UI thread, closes the single shared status dialog and calls empty hooks that subclasses
 * override. The address is saved again when the activity is destroyed.
 */
package com.brilanix.lczp.ltd.myuilib.base_print;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.dothantech.lpapi.LPAPI;
import com.dothantech.printer.IDzPrinter;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.brilanix.lczp.ltd.myuilib.R;
import com.brilanix.lczp.ltd.myuilib.base_pda.BaseScannUIActivity;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLPUIActivity extends BaseScannUIActivity {
    protected LPAPI api;
    /**
     * Address of the last restored or connected printer; the connect callback overwrites it and
     * fini writes it back to Hawk on destroy.
     */
    IDzPrinter.PrinterAddress mPrinterAddress;
    /**
     * The one status dialog shared by connecting and printing messages; clearAlertDialog dismisses
     * it and resets it to null so the next show builds a new one.
     */
    private AlertDialog stateAlertDialog;

    // 已配对的蓝牙设备地址列表
    private List<IDzPrinter.PrinterAddress> pairedPrinters = new ArrayList<IDzPrinter.PrinterAddress>();

    /**
     * 回调默认实现
     */
    protected final LPAPI.Callback mCallback = new LPAPI.Callback() {
        @Override
        public void onStateChange(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterState state) {
            // 连接状态改变
            switch (state) {
                // Both connected states are handled the same way; the address is stored before the
                // hook runs, so subclasses and fini see the connected printer.
                case Connected:
                case Connected2:
                    // The work moves to the UI thread before touching the dialog, toasts or
                    // subclass hooks.
                    runOnUiThread(() -> {
                        clearAlertDialog();
                        RxToast.success(mContext.getResources().getString(R.string.connectprintersuccess));
                        mPrinterAddress = address;
                        onPrinterConnected(address);
                    });
                    break;
                // Only Disconnected reports failure; Connecting and other states fall to default
                // and change nothing here.
                case Disconnected:
                    runOnUiThread(() -> {
                        clearAlertDialog();
                        RxToast.error(mContext.getResources().getString(R.string.connectprinterfailed));
                        onPrinterDisconnected();
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onProgressInfo(IDzPrinter.ProgressInfo info, Object data) {
            // 进度信息
        }

        @Override
        public void onPrintProgress(IDzPrinter.PrinterAddress address, Object data, IDzPrinter.PrintProgress progress, Object extra) {
            // 打印进度
            switch (progress) {
                // Success and Failed each close the printing dialog opened by onPrintStart; other
                // progress steps are ignored.
                case Success:
                    runOnUiThread(() -> {
                        clearAlertDialog();
                        onPrintSuccess();
                    });
                    break;
                case Failed:
                    runOnUiThread(() -> {
                        clearAlertDialog();
                        onPrintFailed();
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPrinterDiscovery(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterInfo info) {
            // 打印机设备信息
        }


    };

    /**
     * Label page size handed to startJob by the text and barcode helpers; rightPadding also serves
     * as a drawing position in printText and print2dBarcode.
     */
    final int pageWidth = 40;
    final int pageHeight = 30;
    final int rightPadding = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bluetooth result is ignored here: the warning dialog appears if needed, but the API
        // is still created and the saved printer is still tried.
        bluetoothIsOpen();
        initApi();
    }

    @Override
    protected void onDestroy() {
        // The API is shut down before fini, which only reads mPrinterAddress and writes Hawk.
        api.quit();
        fini();
        super.onDestroy();
    }

    void initApi() {
        // The three keys are written together by savePrinterAddress; if any one is missing, no
        // automatic reconnect is attempted.
        String macAddress = Hawk.get("LastPrinterMac");
        String deviceName = Hawk.get("LastPrinterName");
        String addressType = Hawk.get("LastPrinterType");
        // An empty or absent type gives null; a stored name that is not an AddressType constant
        // makes Enum.valueOf throw IllegalArgumentException.
        IDzPrinter.AddressType type = TextUtils.isEmpty(addressType) ? null : Enum.valueOf(IDzPrinter.AddressType.class, addressType);
        if (macAddress != null && deviceName != null && type != null)
            mPrinterAddress = new IDzPrinter.PrinterAddress(deviceName, macAddress, type);
        else
            mPrinterAddress = null;
        // The API is created with mCallback whether or not a saved address exists, so later
        // selectPrinter calls can use it.
        api = LPAPI.Factory.createInstance(mCallback);

        // Reconnecting on start passes false, so no connecting dialog appears; the outcome still
        // arrives through onStateChange.
        if (mPrinterAddress != null && api.openPrinterByAddress(mPrinterAddress))
            onPrinterConnecting(mPrinterAddress, false);
    }

    /**
     * 选择一个已发现的打印机
     */
    protected void selectPrinter() {
        // If Bluetooth is off or missing, bluetoothIsOpen has already shown its warning and no
        // list is offered.
        if (bluetoothIsOpen()) {
            // The field is replaced so DeviceListItemClicker indexes the same list the adapter
            // shows.
            pairedPrinters = api.getAllPrinterAddresses(null);
            new AlertDialog.Builder(mContext).
                    setTitle(R.string.selectbondeddevice).
                    setAdapter(new DeviceListAdapter(mContext, pairedPrinters), new DeviceListItemClicker()).
                    show();
        }
    }

    protected boolean bluetoothIsOpen() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Example: no adapter gives the unsupported message; an adapter that is off gives the
        // disabled message in its place; an enabled adapter leaves err empty and the method
        // returns true.
        String err = bluetoothAdapter == null ? getResources().getString(R.string.unsupportedbluetooth)
                : "";
        err = bluetoothAdapter != null && !bluetoothAdapter.isEnabled() ? getResources().getString(R.string.unenablebluetooth)
                : err;
        // The dialog offers to open Bluetooth unless the message contains the marker text; in that
        // case onFirst does nothing.
        boolean isExBluetoothDev = !err.contains("不支持");
        boolean isOpen = TextUtils.isEmpty(err);
        if (!isOpen)
            comm.operationErrorHandle(mContext, "警告",
                    err, isExBluetoothDev ? "打开" : "好的", null, new MyDialogListener() {
                        @Override
                        public void onFirst() {
                            // 显示蓝牙配置界面
                            if (isExBluetoothDev) {
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                // Request code 1 is not read anywhere in this class.
                                startActivityForResult(enableBtIntent, 1);
                            }

                        }

                        @Override
                        public void onSecond() {
                        }
                    });
        return isOpen;
    }


    /**
     * 点击选择一个已发现的打印机
     */
    class DeviceListItemClicker implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // which is the row index, and it matches pairedPrinters because the adapter was built
            // from that same list.
            IDzPrinter.PrinterAddress pa = pairedPrinters.get(which);
            // A refused open calls onPrinterDisconnected directly, without the failure toast that
            // the callback shows.
            if (pa != null && api.openPrinterByAddress(pa)) {
                // The address is saved as soon as opening starts, before the state callback
                // confirms the connection.
                savePrinterAddress(pa); // 保存已选项
                onPrinterConnecting(pa, true);
            } else {
                // 不能连接
                onPrinterDisconnected();
            }
        }
    }

    /**
     * 打印二维码
     *
     * @param text：二维码内容
     * @param copies：份数
     */
    protected void print2DBarCode(String text, int copies) {
        // Null or empty text warns and prints nothing.
        if (TextUtils.isEmpty(text)) {
            RxToast.warning("未获取到需要打印的内容");
            return;
        }
        // isPrinterConnected shows its own toast when the printer is not ready, so nothing else is
        // reported in that case.
        if (isPrinterConnected()) {
            // Copies are sent as separate jobs, each with a per-job count of 1; copies of 0 or
            // less sends nothing, and every started job reuses the same status dialog.
            for (int i = 0; i < copies; ++i) {
                if (print2dBarcode(text, getPrintParam(1, 0))) {
                    onPrintStart();
                } else {
                    onPrintFailed();
                }
            }
        }
    }


    /**
     * Example: getPrintParam(1, 0) holds only density 8, speed 4 and gap type -1, while
     * getPrintParam(3, 90) also adds PRINT_DIRECTION 90 and PRINT_COPIES 3.
     */
    private Bundle getPrintParam(int copies, int direction) {
        Bundle oEM = new Bundle();
        oEM.putInt("PRINT_DENSITY", 8); // 打印浓度参数
        oEM.putInt("PRINT_SPEED", 4); // 打印速度
        oEM.putInt("GAP_TYPE", -1); // 纸张间隔类型
        if (direction != 0)
            oEM.putInt("PRINT_DIRECTION", direction); // 打印方向
        if (copies > 1)
            oEM.putInt("PRINT_COPIES", copies); // 打印份数
        return oEM;
    }


    /**
     * @category 打印开始
     */
    private void onPrintStart() {
        // Shows or updates the shared dialog, which stays open until a Success or Failed progress
        // callback clears it.
        showStateAlertDialog(R.string.nowisprinting);
    }

    /**
     * Empty hooks for subclasses; the callback versions run on the UI thread after the dialog is
     * cleared, but onPrintFailed is also called directly when a job fails to commit, and then the
     * dialog is not cleared.
     */
    protected void onPrintFailed() {

    }

    protected void onPrintSuccess() {

    }

    protected void onPrinterConnected(IDzPrinter.PrinterAddress address) {

    }

    protected void onPrinterDisconnected() {

    }

    /**
     * 保存打印机信息
     *
     * @param address
     */
    protected void savePrinterAddress(IDzPrinter.PrinterAddress address) {
        // A null address is ignored; addressType is stored by its enum name so that initApi can
        // read it back with Enum.valueOf.
        if (address != null) {
            Hawk.put("LastPrinterMac", address.macAddress);
            Hawk.put("LastPrinterName", address.shownName);
            Hawk.put("LastPrinterType", address.addressType.toString());
        }
    }

    /**
     * 页面销毁状态
     */
    protected void fini() {
        // Saves whatever address was last restored or connected, so the next launch reconnects to
        // it.
        if (mPrinterAddress != null) {
            savePrinterAddress(mPrinterAddress);
        }
    }

    /**
     * 连接中
     *
     * @param address
     * @param isAlertDailg:是否显示连接提示框
     */
    protected void onPrinterConnecting(IDzPrinter.PrinterAddress address, boolean isAlertDailg) {
        // Falls back to the MAC address when the printer has no shown name.
        String printer = address.shownName;
        if (TextUtils.isEmpty(printer))
            printer = address.macAddress;
        String printerror = getResources().getString(R.string.nowisconnectingprinter) + "[" + printer + "]";
        String connectingStr = printerror + getResources().getString(R.string.printer);
        // With false the text is built but not shown.
        if (isAlertDailg) {
            showStateAlertDialog(connectingStr);
        }

    }

    /**
     * 判断连接
     *
     * @return
     */
    protected boolean isPrinterConnected() {
        // 检查打印机连接状态
        IDzPrinter.PrinterState ps = api.getPrinterState();
        // Null or Disconnected means no printer, Connecting asks the user to wait, and any other
        // state counts as connected.
        if (ps == null || ps.equals(IDzPrinter.PrinterState.Disconnected)) {
            RxToast.error(getResources().getString(R.string.pleaseconnectprinter));
            return false;
        }

        if (ps.equals(IDzPrinter.PrinterState.Connecting)) {
            RxToast.info(getResources().getString(R.string.waitconnectingprinter));
            return false;
        }
        return true;
    }

    /**
     * @category 打开进度对话框
     */
    protected void showStateAlertDialog(String message) {
        // An open dialog only gets its text changed, so there is at most one status dialog; it
        // cannot be cancelled, so only clearAlertDialog closes it.
        if (stateAlertDialog != null && stateAlertDialog.isShowing()) {
            stateAlertDialog.setMessage(message);
        } else {
            stateAlertDialog = new AlertDialog.Builder(mContext).setCancelable(false).setTitle("提示")
                    .setMessage(message).show();
        }
    }

    private void showStateAlertDialog(int stringId) {
        String message = getResources().getString(stringId);
        showStateAlertDialog(message);
    }

    /**
     * @category 清除对话框
     */
    protected void clearAlertDialog() {
        if (stateAlertDialog != null) {
            if (stateAlertDialog.isShowing()) {
                stateAlertDialog.dismiss();
            }
        }
        // Reset even when the dialog is not showing, so the next showStateAlertDialog builds a
        // fresh dialog.
        stateAlertDialog = null;
    }

    /**
     * 打印文本
     *
     * @param text
     * @param bEM
     * @return
     */
    protected boolean printText(String text, Bundle bEM) {
        // The text job uses orientation 90 on the 40 by 30 page; for each label, startJob, the
        // draw calls and commitJobWithParam run in this order.
        api.startJob(pageWidth, pageHeight, 90);
        api.drawText(text, 2, rightPadding, pageWidth, pageHeight, 4);
        return api.commitJobWithParam(bEM);
    }

    /**
     * 打印文字及一维码
     *
     * @param str
     * @param barCode
     * @param bEM
     * @return
     */
    protected boolean printText1DBarcode(String str, String barCode, Bundle bEM) {
        api.startJob(pageWidth, pageHeight, 0);
        // The text is drawn before the barcode within the same job, so both land on one label.
        api.drawText(str, 2, 9, 35, 6, 3);//先打印文字
        api.draw1DBarcode(barCode, 60, 2, 15, 35, 10, 3);//再打印一维码
        return api.commitJobWithParam(bEM);
    }

    /**
     * 打印二维码
     *
     * @param barCode
     * @param bEM
     * @return
     */
    protected boolean print2dBarcode(String barCode, Bundle bEM) {
        // One QR code per label with no rotation; bEM carries density, speed and the other job
        // settings.
        api.startJob(pageWidth, pageHeight, 0);
        api.draw2DQRCode(barCode, 10, rightPadding, 20);
        return api.commitJobWithParam(bEM);
    }

    /**
     * 打印图片
     *
     * @param bitmap
     * @param bEM
     * @return
     */
    protected boolean printBitmap(Bitmap bitmap, Bundle bEM) {
        // 打印图片
        return api.printBitmap(bitmap, bEM);
    }

}
