// Stand-in for the Dothantech label-printer SDK's com.dothantech.printer.IDzPrinter (a Bluetooth
// label printer, a device that cannot be had here): the printer address and state types.
package com.dothantech.printer;

public interface IDzPrinter {

    enum AddressType {
        SPP, BLE
    }

    enum PrinterState {
        Disconnected, Connecting, Connected, Connected2
    }

    enum ProgressInfo {
    }

    enum PrintProgress {
        Success, Failed
    }

    class PrinterAddress {
        public final String shownName;
        public final String macAddress;
        public final AddressType addressType;

        public PrinterAddress(String shownName, String macAddress, AddressType addressType) {
            this.shownName = shownName;
            this.macAddress = macAddress;
            this.addressType = addressType;
        }
    }

    class PrinterInfo {
    }
}
