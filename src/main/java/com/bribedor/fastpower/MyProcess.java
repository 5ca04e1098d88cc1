/*
 * Defines a two-call Binder IPC contract. On the answering side, Stub decodes each incoming
 * transaction and calls the implementation. On the calling side, Proxy writes the arguments into a
 * Parcel, transacts and reads the reply. asInterface chooses between the two: it returns the
 * object itself when it lives in the same process, and otherwise wraps the binder in a Proxy.
 * Proxy and onTransact must agree on the descriptor, the transaction codes and the exact order of
 * the values written and read.
 */
package com.bribedor.fastpower;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface shared by MyLocalService and MyRemoteService, which bind each other to keep
 * both processes alive; getProcessName names the side that answers.
 */
public interface MyProcess extends android.os.IInterface {

    abstract class Stub extends Binder implements MyProcess
    {
        /**
         * Proxy writes this token first, and enforceInterface checks it, so both ends must use the
         * same string.
         */
        private static final String DESCRIPTOR = "com.bribedor.fastpower.MyProcess";
        /**
         * basicTypes uses the first call code and getProcessName the next one; Proxy and
         * onTransact select the call by these values.
         */
        static final int TRANSACTION_basicTypes = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getProcessName = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub()
        {
            // Registering the object here lets queryLocalInterface in asInterface find it, so
            // callers in the same process get it back directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static MyProcess asInterface(IBinder obj)
        {
            // A null binder gives a null interface rather than a Proxy.
            if ((obj == null))
            {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the object itself is returned, so calls run as plain Java calls
            // without any Parcel.
            if (((iin != null) && (iin instanceof MyProcess)))
            {
                return ((MyProcess) iin);
            }
            // A binder from another process is wrapped, and each call becomes a transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            String descriptor = DESCRIPTOR;
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    // Answers the interface query with the descriptor, with no token check.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_basicTypes:
                {
                    data.enforceInterface(descriptor);
                    int anInt = data.readInt();
                    long aLong = data.readLong();
                    // The boolean travels as an int, 1 for true and 0 for false, the way Proxy
                    // writes it; any nonzero value reads as true.
                    boolean aBoolean = (0 != data.readInt());
                    float aFloat = data.readFloat();
                    double aDouble = data.readDouble();
                    String aString = data.readString();
                    this.basicTypes(anInt, aLong, aBoolean, aFloat, aDouble, aString);
                    // The no-exception marker goes before the result, because Proxy calls
                    // readException before it reads anything else.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getProcessName:
                {
                    data.enforceInterface(descriptor);
                    String result = this.getProcessName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements MyProcess
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(anInt);
                    data.writeLong(aLong);
                    data.writeInt(aBoolean ? 1 : 0);
                    data.writeFloat(aFloat);
                    data.writeDouble(aDouble);
                    data.writeString(aString);
                    mRemote.transact(Stub.TRANSACTION_basicTypes, data, reply, 0);
                    // Rethrows on this side an exception that the remote side reported in the
                    // reply.
                    reply.readException();
                } finally {
                    // Both Parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getProcessName() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking call that waits for the reply.
                    mRemote.transact(Stub.TRANSACTION_getProcessName, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }

    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException;

    String getProcessName() throws RemoteException;
}
