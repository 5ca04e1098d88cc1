// Stand-in for the Dothantech label-printer SDK's com.dothantech.lpapi.LPAPI (a Bluetooth label
// printer, a device that cannot be had here). No printer is ever found: the address list is
// empty, opening fails, the state stays Disconnected and no print job is committed.
package com.dothantech.lpapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.dothantech.printer.IDzPrinter;

import java.util.ArrayList;
import java.util.List;

public class LPAPI {

    public interface Callback {
        void onStateChange(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterState state);

        void onProgressInfo(IDzPrinter.ProgressInfo info, Object data);

        void onPrintProgress(IDzPrinter.PrinterAddress address, Object data, IDzPrinter.PrintProgress progress, Object extra);

        void onPrinterDiscovery(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterInfo info);
    }

    public static class Factory {
        public static LPAPI createInstance(Callback callback) {
            return new LPAPI();
        }
    }

    /** No printer is ever found, so the callback is never called. */
    private LPAPI() {
    }

    /** Paired printers whose name starts with the given prefix (null for all): none. */
    public List<IDzPrinter.PrinterAddress> getAllPrinterAddresses(String namePrefix) {
        return new ArrayList<>();
    }

    public boolean openPrinterByAddress(IDzPrinter.PrinterAddress address) {
        return false;
    }

    public IDzPrinter.PrinterState getPrinterState() {
        return IDzPrinter.PrinterState.Disconnected;
    }

    public void quit() {
    }

    public boolean startJob(double width, double height, int orientation) {
        return false;
    }

    public boolean drawText(String text, double x, double y, double width, double height, double fontHeight) {
        return false;
    }

    public boolean draw1DBarcode(String text, int type, double x, double y, double width, double height, double textHeight) {
        return false;
    }

    public boolean draw2DQRCode(String text, double x, double y, double width) {
        return false;
    }

    public boolean commitJobWithParam(Bundle params) {
        return false;
    }

    public boolean printBitmap(Bitmap bitmap, Bundle params) {
        return false;
    }
}
