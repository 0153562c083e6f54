/*
 * Cross-process contract that registers and unregisters MlsServiceListener callbacks over Binder.
 * Stub sits on the service side and turns transaction codes into calls on the real implementation.
 * Proxy sits on the client side and serialises each call as the descriptor token plus the
 * listener's binder, then reads the reply for a thrown exception. asInterface hands back the local
 * object in the same process and a Proxy across processes.
 */
package com.belbevio.muse.desktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMlsService extends IInterface {

    void registerListener(MlsServiceListener mlsServiceListener) throws RemoteException;


    void unregisterListener(MlsServiceListener mlsServiceListener) throws RemoteException;


    abstract class Stub extends Binder implements IMlsService {
        /**
         * The same descriptor is written by Proxy and checked by onTransact, so a mismatch makes
         * enforceInterface throw.
         */
        private static final String DESCRIPTOR = "com.belbevio.muse.desktop.IMlsService";
        /**
         * Register is code FIRST_CALL_TRANSACTION and unregister is the next one. Reordering these
         * changes which method a given code calls.
         */
        static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterListener = (IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * attachInterface lets queryLocalInterface find this instance, so callers in the same
         * process get direct method calls.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local instance when queryLocalInterface finds an
         * IMlsService, and a new Proxy in every other case.
         */
        public static IMlsService asInterface(IBinder iBinder) {
            IInterface queryLocalInterface;
            if (iBinder == null) {
                return null;
            }
            queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IMlsService))
                    ? new Proxy(iBinder)
                    : (IMlsService) queryLocalInterface;
        }

        /**
         * Returns whatever Proxy.defaultImpl holds. It is null until something assigns it.
         */
        public static IMlsService getDefault() {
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
                case TRANSACTION_registerListener:
                    parcel.enforceInterface(DESCRIPTOR);
                    // The reply gets writeNoException only after the call returns, so the Proxy's
                    // readException then finds no error.
                    registerListener(MlsServiceListener.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_unregisterListener:
                    parcel.enforceInterface(DESCRIPTOR);
                    unregisterListener(MlsServiceListener.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        private static class Proxy implements IMlsService {
            public static IMlsService defaultImpl;
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void registerListener(MlsServiceListener mlsServiceListener) throws RemoteException {
                IBinder iBinder = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (mlsServiceListener != null) {
                        iBinder = mlsServiceListener.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    // A true result from transact, or no default implementation, means the reply
                    // is read and any remote exception is rethrown. A false result with a default
                    // set sends the call to that object instead.
                    if (this.remote.transact(TRANSACTION_registerListener, obtain, obtain2, 0) ||
                            Stub.getDefault() == null) {
                        obtain2.readException();
                        return;
                    }
                    Stub.getDefault().registerListener(mlsServiceListener);
                } finally {
                    // Both parcels come from the shared pool and are always returned to it here,
                    // including when readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void unregisterListener(MlsServiceListener mlsServiceListener) throws RemoteException {
                IBinder iBinder = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (mlsServiceListener != null) {
                        iBinder = mlsServiceListener.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    if (this.remote.transact(TRANSACTION_unregisterListener, obtain, obtain2, 0) ||
                            Stub.getDefault() == null) {
                        obtain2.readException();
                        return;
                    }
                    Stub.getDefault().unregisterListener(mlsServiceListener);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
