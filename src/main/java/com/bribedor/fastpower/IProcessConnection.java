/*
 * Declares a Binder interface for calls between processes that adds no methods of its own,
 * together with the usual Stub and Proxy pair. Stub is the receiving side and answers only the
 * interface-descriptor query. asInterface gives callers either the local object or a Proxy
 * wrapping a remote binder, and both sides identify the interface by the same descriptor string.
 */
package com.bribedor.fastpower;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProcessConnection extends android.os.IInterface {

    abstract class Stub extends Binder implements IProcessConnection
    {
        /**
         * Both sides of the connection must use the same value, because queryLocalInterface and
         * the INTERFACE_TRANSACTION reply both depend on it.
         */
        private static final String DESCRIPTOR = "com.bribedor.fastpower.IProcessConnection";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub()
        {
            // Registers this object under the descriptor so that queryLocalInterface returns the
            // object itself, which lets callers in the same process skip the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null input and the object itself for a binder from the same process.
         * Any other binder is wrapped in a new Proxy on each call.
         */
        public static IProcessConnection asInterface(IBinder obj)
        {
            if ((obj == null))
            {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IProcessConnection)))
            {
                return ((IProcessConnection) iin);
            }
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
                // Replies to the framework's descriptor query with the descriptor. Every other
                // code goes to Binder's default handling, because the interface defines no
                // methods.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Holds the remote binder. With no method stubs, it can only report that binder and the
         * descriptor.
         */
        private static class Proxy implements IProcessConnection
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

        }
    }



}
