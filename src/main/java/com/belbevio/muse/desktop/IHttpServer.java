/*
 * Binder IPC contract for adding and removing IHttpServerListener callbacks across processes. On
 * the serving side, Stub.onTransact reads each incoming Parcel and calls the matching method of
 * the concrete implementation. On the calling side, Proxy packs the interface token and listener
 * binder into a Parcel, calls transact and rethrows any exception written in the reply.
 * asInterface picks the local object when caller and service share a process, and a Proxy
 * otherwise.
 */
package com.belbevio.muse.desktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHttpServer extends IInterface {

    void addListener(IHttpServerListener listener) throws RemoteException;


    void removeListener(IHttpServerListener listener) throws RemoteException;


    abstract class Stub extends Binder implements IHttpServer {
        /**
         * Both sides write and check this token, so enforceInterface rejects parcels built for
         * another interface.
         */
        private static final String DESCRIPTOR = "com.belbevio.muse.desktop.IHttpServer";
        /**
         * Codes are positional from FIRST_CALL_TRANSACTION; the client and service must agree on
         * the +0 and +1 order.
         */
        static final int TRANSACTION_addListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_removeListener = (IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Registering the descriptor lets queryLocalInterface in the same process return this
         * object, so calls skip the Parcel round trip.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder that is local and implements IHttpServer is returned
         * as is, and anything else is wrapped in a new Proxy.
         */
        public static IHttpServer asInterface(IBinder iBinder) {
            IInterface queryLocalInterface;
            if (iBinder == null) {
                return null;
            }
            queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IHttpServer))
                    ? new Proxy(iBinder)
                    : (IHttpServer) queryLocalInterface;
        }

        /**
         * Stays null unless some caller assigns Proxy.defaultImpl, and then the Proxy never
         * forwards calls.
         */
        public static IHttpServer getDefault() {
            return Proxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            switch (i) {
                case INTERFACE_TRANSACTION:
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_addListener:
                    parcel.enforceInterface(DESCRIPTOR);
                    // The listener binder is read in the same position where the Proxy wrote it,
                    // right after the token.
                    addListener(IHttpServerListener.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_removeListener:
                    parcel.enforceInterface(DESCRIPTOR);
                    removeListener(IHttpServerListener.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        private static class Proxy implements IHttpServer {
            public static IHttpServer defaultImpl;
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void addListener(IHttpServerListener iHttpServerListener) throws RemoteException {
                IBinder iBinder = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (iHttpServerListener != null) {
                        iBinder = iHttpServerListener.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    // When transact reports false and a default implementation exists, the call is
                    // forwarded to it. Otherwise readException rethrows an exception recorded by
                    // the service. The finally block recycles both parcels on every path.
                    if (this.remote.transact(TRANSACTION_addListener, obtain, obtain2, 0) ||
                            Stub.getDefault() == null) {
                        obtain2.readException();
                        return;
                    }
                    Stub.getDefault().addListener(iHttpServerListener);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void removeListener(IHttpServerListener iHttpServerListener) throws RemoteException {
                IBinder iBinder = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (iHttpServerListener != null) {
                        iBinder = iHttpServerListener.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    if (this.remote.transact(TRANSACTION_removeListener, obtain, obtain2, 0) ||
                            Stub.getDefault() == null) {
                        obtain2.readException();
                        return;
                    }
                    Stub.getDefault().removeListener(iHttpServerListener);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
