/*
 * Carries five callbacks across an Android Binder so that a sender, possibly in another process,
 * can report to a listener: a pair or triple of strings, a status text, a SongRatingInfo, and a
 * string with an LsDecryptResult. A holder of an IBinder turns it into a listener with
 * Stub.asInterface, which returns the local object when the binder lives in the same process and a
 * Proxy otherwise. Each Proxy method packs its arguments into a Parcel and sends a fixed
 * transaction code. On the receiving side, Stub.onTransact reads the arguments back in the same
 * order and calls the matching method of the concrete Stub subclass. The codes are 1 for pairs, 2
 * for triples, 3 for ratings, 4 for status and 5 for decrypt results, and both sides must agree on
 * these codes and on argument order.
 */
package com.belbevio.muse.desktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;

/**
 * Every method is declared to throw RemoteException because a call through the Proxy can fail, for
 * example when the remote process has died.
 */
public interface MlsServiceListener extends IInterface {
    public void onPairReceived(String first, String second) throws RemoteException;

    public void onTripleReceived(String first, String second, String third) throws RemoteException;

    public void onSongRating(SongRatingInfo songRatingInfo) throws RemoteException;

    public void onStatus(String str) throws RemoteException;

    public void onLsDecrypted(String str, LsDecryptResult lsDecryptResult) throws RemoteException;

    /**
     * Subclass this and implement the five callbacks to receive calls; the Binder base class hands
     * incoming transactions to onTransact.
     */
    public static abstract class Stub extends Binder implements MlsServiceListener {
        private static final String DESCRIPTOR = "com.belbevio.muse.desktop.IMlsServiceListener";

                public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it, so same-process callers skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

                /**
                 * A null binder gives null, so callers must check the result before using it.
                 */
                public static MlsServiceListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local interface that is not a MlsServiceListener is treated like a remote one and
            // wrapped in a Proxy instead of being cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MlsServiceListener)) {
                return new Proxy(iBinder);
            }
            return (MlsServiceListener) queryLocalInterface;
        }

                public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // IBinder.INTERFACE_TRANSACTION
            if (i == 1598968902) {
                // Answers the interface-descriptor query by writing DESCRIPTOR into the reply, so
                // the peer can check which interface this binder implements; no callback runs.
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (i != 1) {
                // Stays null unless the sender marked a decrypt result as present in case 5.
                LsDecryptResult lsDecryptResult = null;
                switch (i) {
                    case 2:
                        // enforceInterface compares the token written by writeInterfaceToken on
                        // the sending side with DESCRIPTOR and throws SecurityException if they
                        // differ.
                        parcel.enforceInterface(DESCRIPTOR);
                        onTripleReceived(parcel.readString(), parcel.readString(), parcel.readString());
                        // writeNoException records success in the reply, so the caller's
                        // readException returns normally.
                        reply.writeNoException();
                        return true;
                    case 3:
                        parcel.enforceInterface(DESCRIPTOR);
                        // A leading int says whether a rating follows: 0 yields null, and any
                        // other value parses a SongRatingInfo from the rest of the parcel,
                        // mirroring the 1 or 0 that Proxy.onSongRating writes.
                        onSongRating(parcel.readInt() != 0 ? SongRatingInfo.CREATOR.createFromParcel(parcel) : null);
                        reply.writeNoException();
                        return true;
                    case 4:
                        parcel.enforceInterface(DESCRIPTOR);
                        onStatus(parcel.readString());
                        reply.writeNoException();
                        return true;
                    case 5:
                        parcel.enforceInterface(DESCRIPTOR);
                        String readString = parcel.readString();
                        // Uses the same presence marker as case 3; the string is read first
                        // because Proxy.onLsDecrypted writes it before the marker.
                        if (parcel.readInt() != 0) {
                            lsDecryptResult = LsDecryptResult.CREATOR.createFromParcel(parcel);
                        }
                        onLsDecrypted(readString, lsDecryptResult);
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes other than 1 to 5 and the descriptor query go to Binder's default
                        // handling, which returns false for codes it does not recognise.
                        return super.onTransact(i, parcel, reply, flags);
                }
            } else {
                // Code 1 is handled here, outside the switch, and carries the two strings of
                // onPairReceived in order.
                parcel.enforceInterface(DESCRIPTOR);
                onPairReceived(parcel.readString(), parcel.readString());
                reply.writeNoException();
                return true;
            }
        }

        /**
         * Returns the fallback that Proxy methods use when a transaction is not handled remotely;
         * it is null until Proxy.sDefaultImpl is assigned.
         */
        public static MlsServiceListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

                private static class Proxy implements MlsServiceListener {
            public static MlsServiceListener sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onPairReceived(String first, String second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(first);
                    data.writeString(second);
                    // transact with flags 0 blocks until the receiver replies. If it returns false
                    // and a default implementation exists, the call runs on that object locally
                    // instead; otherwise readException rethrows any exception the receiver
                    // reported.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onPairReceived(first, second);
                    }
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTripleReceived(String first, String second, String third) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    if (this.remote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onTripleReceived(first, second, third);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSongRating(SongRatingInfo songRatingInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (songRatingInfo != null) {
                        // Writes the presence marker 1 and then the object; the receiver's readInt
                        // sees a non-zero value and rebuilds a SongRatingInfo from the bytes that
                        // follow.
                        data.writeInt(1);
                        songRatingInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.remote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSongRating(songRatingInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStatus(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    if (this.remote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onStatus(str);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLsDecrypted(String str, LsDecryptResult lsDecryptResult) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The string goes before the marker and the object because case 5 reads them
                    // in that order.
                    data.writeString(str);
                    if (lsDecryptResult != null) {
                        data.writeInt(1);
                        lsDecryptResult.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.remote.transact(5, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onLsDecrypted(str, lsDecryptResult);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
