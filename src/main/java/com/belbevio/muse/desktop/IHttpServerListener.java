/*
 * Sends the box HTTP server's events across a Binder as an AIDL-style interface. A caller that
 * holds an IBinder gets an IHttpServerListener from Stub.asInterface. That is the object itself
 * when the binder lives in the same process, and a Proxy otherwise. Each Proxy method writes the
 * interface token and its arguments into a Parcel, then waits in transact for the reply. On the
 * receiving side, Stub.onTransact checks the token, reads the arguments back in the same order and
 * calls the matching abstract method. The transaction codes tie the two sides together, so both
 * ends must be built from the same code table.
 */
package com.belbevio.muse.desktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callbacks of the box's HTTP server (AIDL): HttpServerService's handlers call them, one call per
 * request the server accepted.
 */
public interface IHttpServerListener extends IInterface {

    /**
     * Every method is a two-way call: a remote caller waits until the receiver's method returns. A
     * failure of the binder call itself reaches the caller as a RemoteException.
     */
    void onMlsReady() throws RemoteException;
    void onSdkComplete() throws RemoteException;
    void openRoom(String orderId) throws RemoteException;
    void closeRoom() throws RemoteException;
    void cleanRoom() throws RemoteException;
    void powerOff() throws RemoteException;
    void reboot() throws RemoteException;
    void updateQrcode(String url) throws RemoteException;
    void marqueeUpdate(String params) throws RemoteException;
    void callService(String params) throws RemoteException;
    void cancelService(String params) throws RemoteException;
    void erpQrcodeUpdate(String params) throws RemoteException;
    void songDownloadUpdate(String params) throws RemoteException;
    void notifyUsbMovies(String names) throws RemoteException;
    /**
     * Both ints travel as plain ints, state first and time second, and are read back in that
     * order.
     */
    void remind(int state, int time) throws RemoteException;
    void pubPlayUpdate(String params) throws RemoteException;
    void dbSyncUpdate(String params) throws RemoteException;
    void diskSearchUpdate(String params) throws RemoteException;
    void mainDiskReport(String params) throws RemoteException;
    void dbUpgradeUpdate(String params) throws RemoteException;
    void fireAlarmOn() throws RemoteException;
    void fireAlarmOff() throws RemoteException;
    void songRefresh() throws RemoteException;
    /**
     * The int goes first and the path second, and onTransact reads them in that same order.
     */
    void codeReport(int state, String path) throws RemoteException;
    void onSongUrlGot(String songId, String songUrl) throws RemoteException;
    void songAutoDelete(String params) throws RemoteException;
    void updateUdiskAddSong(String params) throws RemoteException;
    void updateUdiskDisableProgress(String params) throws RemoteException;
    void closeRoomCtrlOn() throws RemoteException;
    void closeRoomCtrlOff() throws RemoteException;

    /**
     * The receiving side: a service subclasses it, implements the 30 methods and hands the
     * instance out as its IBinder. The same object then serves both in-process and remote callers.
     */
    abstract class Stub extends Binder implements IHttpServerListener {
        /**
         * Proxy.call writes this token first into every request and enforceInterface checks it. It
         * is also the key that queryLocalInterface looks up, so both ends must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.belbevio.muse.desktop.IHttpServerListener";
        // Transaction codes in the order of the methods above, from FIRST_CALL_TRANSACTION.
        static final int T_onMlsReady = IBinder.FIRST_CALL_TRANSACTION, T_onSdkComplete = T_onMlsReady + 1,
                T_openRoom = T_onMlsReady + 2, T_closeRoom = T_onMlsReady + 3, T_cleanRoom = T_onMlsReady + 4,
                T_powerOff = T_onMlsReady + 5, T_reboot = T_onMlsReady + 6, T_updateQrcode = T_onMlsReady + 7,
                T_marqueeUpdate = T_onMlsReady + 8, T_callService = T_onMlsReady + 9,
                T_cancelService = T_onMlsReady + 10, T_erpQrcodeUpdate = T_onMlsReady + 11,
                T_songDownloadUpdate = T_onMlsReady + 12, T_notifyUsbMovies = T_onMlsReady + 13,
                T_remind = T_onMlsReady + 14, T_pubPlayUpdate = T_onMlsReady + 15,
                T_dbSyncUpdate = T_onMlsReady + 16, T_diskSearchUpdate = T_onMlsReady + 17,
                T_mainDiskReport = T_onMlsReady + 18, T_dbUpgradeUpdate = T_onMlsReady + 19,
                T_fireAlarmOn = T_onMlsReady + 20, T_fireAlarmOff = T_onMlsReady + 21,
                T_songRefresh = T_onMlsReady + 22, T_codeReport = T_onMlsReady + 23,
                T_onSongUrlGot = T_onMlsReady + 24, T_songAutoDelete = T_onMlsReady + 25,
                T_updateUdiskAddSong = T_onMlsReady + 26, T_updateUdiskDisableProgress = T_onMlsReady + 27,
                T_closeRoomCtrlOn = T_onMlsReady + 28, T_closeRoomCtrlOff = T_onMlsReady + 29;

        public Stub() {
            // Registers this object under DESCRIPTOR, so asInterface in the same process finds it
            // through queryLocalInterface and skips the Parcel round trip.
            attachInterface(this, DESCRIPTOR);
        }

        public static IHttpServerListener asInterface(IBinder iBinder) {
            // A null binder gives a null listener, so callers must check the result before use.
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local object is used as is. A remote binder gets a new Proxy on every call, but a
            // proxy holds only the binder, so two proxies for one binder behave alike.
            return local instanceof IHttpServerListener ? (IHttpServerListener) local : new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Binder's interface query is answered with the descriptor before the token check,
            // because that request carries no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside FIRST_CALL_TRANSACTION through FIRST_CALL_TRANSACTION + 29 go to
            // Binder's own handling. This range check keeps the default branch below reachable
            // only by T_closeRoomCtrlOff.
            if (code < T_onMlsReady || code > T_closeRoomCtrlOff) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a request whose token is not DESCRIPTOR before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            // Arguments must be read in the order Proxy.call wrote them. For onSongUrlGot the
            // first readString is the song id and the second is the URL.
            switch (code) {
                case T_onMlsReady: onMlsReady(); break;
                case T_onSdkComplete: onSdkComplete(); break;
                case T_openRoom: openRoom(data.readString()); break;
                case T_closeRoom: closeRoom(); break;
                case T_cleanRoom: cleanRoom(); break;
                case T_powerOff: powerOff(); break;
                case T_reboot: reboot(); break;
                case T_updateQrcode: updateQrcode(data.readString()); break;
                case T_marqueeUpdate: marqueeUpdate(data.readString()); break;
                case T_callService: callService(data.readString()); break;
                case T_cancelService: cancelService(data.readString()); break;
                case T_erpQrcodeUpdate: erpQrcodeUpdate(data.readString()); break;
                case T_songDownloadUpdate: songDownloadUpdate(data.readString()); break;
                case T_notifyUsbMovies: notifyUsbMovies(data.readString()); break;
                case T_remind: remind(data.readInt(), data.readInt()); break;
                case T_pubPlayUpdate: pubPlayUpdate(data.readString()); break;
                case T_dbSyncUpdate: dbSyncUpdate(data.readString()); break;
                case T_diskSearchUpdate: diskSearchUpdate(data.readString()); break;
                case T_mainDiskReport: mainDiskReport(data.readString()); break;
                case T_dbUpgradeUpdate: dbUpgradeUpdate(data.readString()); break;
                case T_fireAlarmOn: fireAlarmOn(); break;
                case T_fireAlarmOff: fireAlarmOff(); break;
                case T_songRefresh: songRefresh(); break;
                case T_codeReport: codeReport(data.readInt(), data.readString()); break;
                case T_onSongUrlGot: onSongUrlGot(data.readString(), data.readString()); break;
                case T_songAutoDelete: songAutoDelete(data.readString()); break;
                case T_updateUdiskAddSong: updateUdiskAddSong(data.readString()); break;
                case T_updateUdiskDisableProgress: updateUdiskDisableProgress(data.readString()); break;
                case T_closeRoomCtrlOn: closeRoomCtrlOn(); break;
                // Only T_closeRoomCtrlOff can get here, thanks to the range check. A new code
                // added after it needs its own case and a raised upper bound, or it would land
                // here.
                default: closeRoomCtrlOff(); break;
            }
            // Written only after the method returns normally. The caller's readException then
            // finds no exception and returns.
            reply.writeNoException();
            return true;
        }

        /**
         * The caller's side of a remote listener: every method becomes one transact on the wrapped
         * binder, and asBinder hands back that same binder.
         */
        private static class Proxy implements IHttpServerListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Writes the arguments in order (Integer as int, anything else as String) and waits for the reply. */
            private void call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come before the arguments, because enforceInterface reads it
                    // first on the other side.
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else {
                            data.writeString((String) arg);
                        }
                    }
                    // Flag 0 makes this a two-way call, so the calling thread blocks until
                    // onTransact has returned.
                    remote.transact(code, data, reply, 0);
                    // Rethrows on this thread an exception the receiving side wrote into the
                    // reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override public void onMlsReady() throws RemoteException { call(T_onMlsReady); }
            @Override public void onSdkComplete() throws RemoteException { call(T_onSdkComplete); }
            @Override public void openRoom(String orderId) throws RemoteException { call(T_openRoom, orderId); }
            @Override public void closeRoom() throws RemoteException { call(T_closeRoom); }
            @Override public void cleanRoom() throws RemoteException { call(T_cleanRoom); }
            @Override public void powerOff() throws RemoteException { call(T_powerOff); }
            @Override public void reboot() throws RemoteException { call(T_reboot); }
            @Override public void updateQrcode(String url) throws RemoteException { call(T_updateQrcode, url); }
            @Override public void marqueeUpdate(String p) throws RemoteException { call(T_marqueeUpdate, p); }
            @Override public void callService(String p) throws RemoteException { call(T_callService, p); }
            @Override public void cancelService(String p) throws RemoteException { call(T_cancelService, p); }
            @Override public void erpQrcodeUpdate(String p) throws RemoteException { call(T_erpQrcodeUpdate, p); }
            @Override public void songDownloadUpdate(String p) throws RemoteException { call(T_songDownloadUpdate, p); }
            @Override public void notifyUsbMovies(String names) throws RemoteException { call(T_notifyUsbMovies, names); }
            /**
             * The ints are boxed to Integer, so call writes them with writeInt. For example,
             * remind(1, 30) writes 1 then 30, and onTransact's two readInt calls rebuild remind(1,
             * 30).
             */
            @Override public void remind(int state, int time) throws RemoteException { call(T_remind, state, time); }
            @Override public void pubPlayUpdate(String p) throws RemoteException { call(T_pubPlayUpdate, p); }
            @Override public void dbSyncUpdate(String p) throws RemoteException { call(T_dbSyncUpdate, p); }
            @Override public void diskSearchUpdate(String p) throws RemoteException { call(T_diskSearchUpdate, p); }
            @Override public void mainDiskReport(String p) throws RemoteException { call(T_mainDiskReport, p); }
            @Override public void dbUpgradeUpdate(String p) throws RemoteException { call(T_dbUpgradeUpdate, p); }
            @Override public void fireAlarmOn() throws RemoteException { call(T_fireAlarmOn); }
            @Override public void fireAlarmOff() throws RemoteException { call(T_fireAlarmOff); }
            @Override public void songRefresh() throws RemoteException { call(T_songRefresh); }
            /**
             * Writes state with writeInt and path with writeString, matching
             * codeReport(data.readInt(), data.readString()).
             */
            @Override public void codeReport(int state, String path) throws RemoteException { call(T_codeReport, state, path); }
            @Override public void onSongUrlGot(String id, String url) throws RemoteException { call(T_onSongUrlGot, id, url); }
            @Override public void songAutoDelete(String p) throws RemoteException { call(T_songAutoDelete, p); }
            @Override public void updateUdiskAddSong(String p) throws RemoteException { call(T_updateUdiskAddSong, p); }
            @Override public void updateUdiskDisableProgress(String p) throws RemoteException { call(T_updateUdiskDisableProgress, p); }
            @Override public void closeRoomCtrlOn() throws RemoteException { call(T_closeRoomCtrlOn); }
            /**
             * The highest code, FIRST_CALL_TRANSACTION + 29, which onTransact handles in its
             * default branch.
             */
            @Override public void closeRoomCtrlOff() throws RemoteException { call(T_closeRoomCtrlOff); }
        }
    }
}
