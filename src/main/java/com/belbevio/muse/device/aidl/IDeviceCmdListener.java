/*
 * Binder interface for one callback that carries a command string between processes. A caller
 * holding a Proxy writes the interface token and the string into a Parcel and sends
 * TRANSACTION_onCmd. The receiving DeviceCmdListenerStub checks the token, reads the string and
 * calls its own onCmd. asInterface chooses the route: an object in the same process is used
 * directly, and anything else is wrapped in a Proxy.
 */
package com.belbevio.muse.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the device service calls with each command the device sends to the app.
 */
public interface IDeviceCmdListener extends IInterface {
    void onCmd(String cmd) throws RemoteException;

    abstract class DeviceCmdListenerStub extends Binder implements IDeviceCmdListener {
        private static final String DESCRIPTOR = "com.belbevio.muse.device.aidl.IDeviceCmdListener";
        static final int TRANSACTION_onCmd = IBinder.FIRST_CALL_TRANSACTION;

        public DeviceCmdListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceCmdListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder that lives in this process returns its own stub here, so calls to it skip
            // parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDeviceCmdListener) {
                return (IDeviceCmdListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCmd:
                    // enforceInterface throws SecurityException when the token Proxy wrote does
                    // not match DESCRIPTOR, so a call meant for another interface that uses the
                    // same code is refused.
                    data.enforceInterface(DESCRIPTOR);
                    onCmd(data.readString());
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDeviceCmdListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCmd(String cmd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(cmd);
                    // Flags 0 make the call synchronous: it blocks until the stub has run onCmd
                    // and replied.
                    remote.transact(TRANSACTION_onCmd, data, reply, 0);
                    // Rethrows here any exception the remote onCmd reported in the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
