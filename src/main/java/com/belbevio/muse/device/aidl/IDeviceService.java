/*
 * Defines a Binder IPC contract for sending command strings to a device service, querying its
 * status, requesting mic battery, signalling start and stop, and registering a command listener. A
 * caller turns an IBinder into the interface with Stub.asInterface, and gets either the local
 * object or a Proxy. Proxy methods write the interface token and arguments into a Parcel and call
 * transact with a per-method code. On the receiving side, Stub.onTransact checks the token, reads
 * the arguments in the same order, calls the implementation, and writes an exception header plus
 * any result. Proxy and Stub must agree on each method's code and argument order.
 */
package com.belbevio.muse.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every call blocks until the receiving side replies, and may throw RemoteException if the remote
 * process has died.
 */
public interface IDeviceService extends IInterface {
    void send(String str) throws RemoteException;

    void getMicBattery() throws RemoteException;

    void sendTestCmd(String json) throws RemoteException;

    String getDeviceStatus() throws RemoteException;

    void addCmdListener(IDeviceCmdListener listener) throws RemoteException;

    void onMadStart() throws RemoteException;
    void onMadStop() throws RemoteException;

    /**
     * Base for the receiving side: an implementation extends it and supplies the interface
     * methods, while onTransact unpacks incoming calls into them.
     */
    public static abstract class Stub extends Binder implements IDeviceService {

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Each method case first runs enforceInterface, which rejects a parcel whose token is
            // not DESCRIPTOR, then reads arguments in the order Proxy wrote them.
            switch(code) {
                // Answers the framework's descriptor query without checking a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_send: {
                    data.enforceInterface(descriptor);
                    String cmd = data.readString();
                    this.send(cmd);
                    // writeNoException puts the success header that the caller's readException
                    // consumes, and it must come before any result value.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDeviceStatus: {
                    data.enforceInterface(descriptor);
                    String status = this.getDeviceStatus();
                    reply.writeNoException();
                    reply.writeString(status);
                    return true;
                }
                case TRANSACTION_addCmdListener: {
                    data.enforceInterface(descriptor);
                    // The listener arrives as a binder and is turned back into a callable
                    // IDeviceCmdListener before being handed on.
                    IDeviceCmdListener listener = IDeviceCmdListener.DeviceCmdListenerStub.asInterface(data.readStrongBinder());
                    this.addCmdListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMicBattery: {
                    data.enforceInterface(descriptor);
                    this.getMicBattery();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendCmdTest: {
                    data.enforceInterface(descriptor);
                    String cmd = data.readString();
                    this.sendTestCmd(cmd);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMadStart: {
                    data.enforceInterface(descriptor);
                    this.onMadStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMadStop: {
                    data.enforceInterface(descriptor);
                    this.onMadStop();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Returns null for a null binder, and returns the object itself when the binder reports a
         * local IDeviceService under DESCRIPTOR, so no parceling happens. In every other case it
         * returns a new Proxy that marshals each call.
         */
        public static IDeviceService asInterface(IBinder ibinder) {
            if (ibinder == null) {
                return null;
            }
            IInterface iin = ibinder.queryLocalInterface(DESCRIPTOR);
            if (iin!=null && iin instanceof IDeviceService) {
                return (IDeviceService) iin;
            }
            return new Proxy(ibinder);
        }
        /**
         * This is the fallback each Proxy uses when transact returns false, and it is null unless
         * sDefaultImpl has been set.
         */
        public static IDeviceService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        private static class Proxy implements IDeviceService {
            private IBinder mRemote;

            Proxy(IBinder ibinder) {
                mRemote = ibinder;
            }
            @Override
            public IBinder asBinder() {
                return mRemote;
            }
            @Override
            public void send(String cmd) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in the finally block
                // even when transact or readException throws, so they can be reused.
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(cmd);
                    // Flags 0 makes this a two-way call that waits for the receiving side to write
                    // its reply.
                    boolean status = mRemote.transact(TRANSACTION_send, parcel, reply, 0);
                    // A false result means the receiver did not handle the code. If a default
                    // implementation is set, the call is redone on it and the reply is not read.
                    if(!status && getDefaultImpl()!=null) {
                        getDefaultImpl().send(cmd);
                        return;
                    }
                    // Rethrows an exception written by the receiving side; on success it only
                    // consumes the header.
                    reply.readException();
                }finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
            @Override
            public String getDeviceStatus() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_getDeviceStatus, parcel, reply, 0);
                    if(!status && getDefaultImpl()!=null) {
                        return getDefaultImpl().getDeviceStatus();
                    }
                    reply.readException();
                    // The status string is read after the header, matching the order in which
                    // onTransact writes them.
                    return reply.readString();
                }finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
            @Override
            public void addCmdListener(IDeviceCmdListener listener) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder instead of failing here.
                    parcel.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    boolean status = mRemote.transact(TRANSACTION_addCmdListener, parcel, reply, 0);
                    if(!status && getDefaultImpl()!=null) {
                        getDefaultImpl().addCmdListener(listener);
                        return;
                    }
                    reply.readException();
                }finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
            @Override
            public void getMicBattery() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_getMicBattery, parcel, reply, 0);
                    if(!status && getDefaultImpl()!=null) {
                        getDefaultImpl().getMicBattery();
                        return;
                    }
                    reply.readException();
                }finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
            @Override
            public void sendTestCmd(String json) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(json);
                    // The constant is TRANSACTION_sendCmdTest, and Stub's case for that constant
                    // calls sendTestCmd, so the pair stays matched.
                    boolean status = mRemote.transact(TRANSACTION_sendCmdTest, parcel, reply, 0);
                    if(!status && getDefaultImpl()!=null) {
                        getDefaultImpl().sendTestCmd(json);
                        return;
                    }
                    reply.readException();
                }finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
            @Override
            public void onMadStart() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_onMadStart, parcel, reply, 0);
                    if(!status && getDefaultImpl()!=null) {
                        getDefaultImpl().onMadStart();
                        return;
                    }
                    reply.readException();
                }finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
            @Override
            public void onMadStop() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_onMadStop, parcel, reply, 0);
                    if(!status && getDefaultImpl()!=null) {
                        getDefaultImpl().onMadStop();
                        return;
                    }
                    reply.readException();
                }finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
            /**
             * Shared by all Proxy instances. While it is null, a false transact result falls
             * through to readException.
             */
            public static IDeviceService sDefaultImpl;
        }

        // 方法标识符

        private static final java.lang.String DESCRIPTOR = "com.belbevio.muse.device.aidl.IDeviceService";
        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION (1), so send is 1 and
         * onMadStop is 7. Renumbering on one side only would route calls to the wrong method.
         */
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getDeviceStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_addCmdListener = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getMicBattery = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_sendCmdTest = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onMadStart = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onMadStop = IBinder.FIRST_CALL_TRANSACTION + 6;
    }
}
