/*
 * Carries four callbacks across an Android Binder: a partial text, an error message, a candidate
 * list, and a string at an int index. Stub.asInterface gives back the local object or a Proxy.
 * Proxy methods marshal their arguments under codes 1 to 4 (partial, error, candidates,
 * result-at), and Stub.onTransact reads them back in the same order and invokes the subclass.
 * Every call uses flags 0, so the sender blocks until the receiver replies.
 */
package com.belbevio.muse.desktop.input;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface PinyinRecogListener extends IInterface {
    public void onPartialResult(String str) throws RemoteException;

    public void onError(String str) throws RemoteException;

    public void onCandidates(List<String> list) throws RemoteException;

    public void onResultAt(int i, String str) throws RemoteException;

    public static abstract class Stub extends Binder implements PinyinRecogListener {
        private static final String DESCRIPTOR = "com.belbevio.muse.desktop.input.IPinyinRecogListener";

                public Stub() {
            // Registering under DESCRIPTOR lets asInterface hand same-process callers this object
            // directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

                /**
                 * A null binder gives null, and a local interface of another type is wrapped in a
                 * Proxy rather than cast.
                 */
                public static PinyinRecogListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof PinyinRecogListener)) {
                return new Proxy(iBinder);
            }
            return (PinyinRecogListener) queryLocalInterface;
        }

                public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // IBinder.INTERFACE_TRANSACTION
            if (i != 1598968902) {
                switch (i) {
                    case 1:
                        parcel.enforceInterface(DESCRIPTOR);
                        onPartialResult(parcel.readString());
                        reply.writeNoException();
                        return true;
                    case 2:
                        parcel.enforceInterface(DESCRIPTOR);
                        onError(parcel.readString());
                        reply.writeNoException();
                        return true;
                    case 3:
                        parcel.enforceInterface(DESCRIPTOR);
                        // createStringArrayList returns null when the sender wrote a null list, so
                        // onCandidates can receive null as well as an empty list.
                        onCandidates(parcel.createStringArrayList());
                        reply.writeNoException();
                        return true;
                    case 4:
                        parcel.enforceInterface(DESCRIPTOR);
                        // The index is read before the string, matching Proxy.onResultAt; swapping
                        // the order on only one side would misread the parcel.
                        onResultAt(parcel.readInt(), parcel.readString());
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(i, parcel, reply, flags);
                }
            } else {
                // Replies with the descriptor only; no callback runs for this code.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Returns the fallback the Proxy uses when transact returns false; it is null unless
         * Proxy.sDefaultImpl is set.
         */
        public static PinyinRecogListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

                private static class Proxy implements PinyinRecogListener {
            public static PinyinRecogListener sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onPartialResult(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    // This is a blocking call. If transact returns false and a fallback is set,
                    // the fallback runs locally; otherwise readException rethrows whatever the
                    // receiver reported.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onPartialResult(str);
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even if the call
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    if (this.remote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onError(str);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCandidates(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeStringList writes a count and then each string, or -1 for a null list,
                    // which createStringArrayList on the other side turns back into null.
                    data.writeStringList(list);
                    if (this.remote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onCandidates(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResultAt(int i, String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The int is written before the string, the order case 4 reads them in.
                    data.writeInt(i);
                    data.writeString(str);
                    if (this.remote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onResultAt(i, str);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
