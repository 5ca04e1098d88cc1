// Stand-in for the QS5501 PDA's scanner/printer service interface com.qs5501.aidl.IQSService
// (a device service that cannot be had here), in the form Android's AIDL tool generates, with the
// two methods the project calls. A device's service would implement Stub; callers reach it
// through asInterface on the binder they get from bindService.
package com.qs5501.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A binder interface with two calls. Proxy writes the interface token and the arguments into a
 * Parcel and transacts with the call's code. Stub.onTransact checks the token, reads the arguments
 * in the same order (width, height, then code for printQRCode) and calls the implementation.
 * asInterface returns the local object when the binder lives in this process, and otherwise wraps
 * it in a Proxy.
 */
public interface IQSService extends IInterface {

    abstract class Stub extends Binder implements IQSService {
        private static final String DESCRIPTOR = "com.qs5501.aidl.IQSService";
        static final int TRANSACTION_sendCMD = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_printQRCode = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IQSService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IQSService) {
                return (IQSService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendCMD:
                    data.enforceInterface(DESCRIPTOR);
                    sendCMD(data.createByteArray());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_printQRCode:
                    data.enforceInterface(DESCRIPTOR);
                    int width = data.readInt();
                    int height = data.readInt();
                    printQRCode(width, height, data.readString());
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IQSService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void sendCMD(byte[] cmd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(cmd);
                    mRemote.transact(TRANSACTION_sendCMD, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printQRCode(int width, int height, String code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(width);
                    data.writeInt(height);
                    data.writeString(code);
                    mRemote.transact(TRANSACTION_printQRCode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /** Sends raw printer commands (e.g. feed to the black label). */
    void sendCMD(byte[] cmd) throws RemoteException;

    /** Prints a QR code of the given page width and height (dots). */
    void printQRCode(int width, int height, String code) throws RemoteException;
}
