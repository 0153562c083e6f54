package android.micphone;

public interface IMicphoneNotificationCallback extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements android.micphone.IMicphoneNotificationCallback {
        /**
         * Both ends must use this exact token, or enforceInterface rejects the incoming parcel.
         */
        private static final java.lang.String DESCRIPTOR = "android.micphone.IMicphoneNotificationCallback";

        /**
         * Codes are positional. Sender and receiver must agree on them, so reordering the methods
         * changes which handler a call reaches.
         */
        static final int TRANSACTION_onNotify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onNotifyDetailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an android.micphone.IMicphoneNotificationCallback interface,
         * generating a proxy if needed.
         */
        public static android.micphone.IMicphoneNotificationCallback asInterface(android.os.IBinder obj) {
            // A null binder maps to a null interface rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the local object is returned directly, so calls skip parceling.
            if (((iin != null) && (iin instanceof android.micphone.IMicphoneNotificationCallback))) {
                return ((android.micphone.IMicphoneNotificationCallback) iin);
            }
            return new android.micphone.IMicphoneNotificationCallback.Stub.Proxy(obj);
        }
        
        public android.os.IBinder asBinder() {
            return this;
        }
        
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without an interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onNotify: {
                    // Arguments are read in the order Proxy writes them: type, then status.
                    data.enforceInterface(DESCRIPTOR);

                    int _arg0;
                    _arg0 = data.readInt();

                    int _arg1;
                    _arg1 = data.readInt();

                    this.onNotify(_arg0, _arg1);
                    // The proxy's readException call relies on this header being written first.
                    reply.writeNoException();

                    return true;
                }
                case TRANSACTION_onNotifyDetailed: {
                    data.enforceInterface(DESCRIPTOR);

                    int _arg0;
                    _arg0 = data.readInt();

                    int _arg1;
                    _arg1 = data.readInt();

                    int _arg2;
                    _arg2 = data.readInt();

                    this.onNotifyDetailed(_arg0, _arg1, _arg2);
                    reply.writeNoException();

                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling, which returns
                    // false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements android.micphone.IMicphoneNotificationCallback {
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            public android.os.IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onNotify(int type, int status) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    
                    _data.writeInt(type);
                    
                    _data.writeInt(status);

                    boolean _status = this.remote.transact(TRANSACTION_onNotify, _data, _reply, 0);
                    // transact returns false when the remote does not handle the code. The call
                    // then goes to defaultImpl if one is set; otherwise readException runs on the
                    // reply.
                    if (!_status && android.micphone.IMicphoneNotificationCallback.Stub.getDefaultImpl() != null) {
                        android.micphone.IMicphoneNotificationCallback.Stub.getDefaultImpl().onNotify(type, status);

                        return;
                    }
                    
                    _reply.readException();
                    
                } finally {
                    // Runs even when transact or readException throws, so obtained parcels are
                    // always returned to the pool.
                    _reply.recycle();
                    _data.recycle();
                }
                
            }
            @Override
            public void onNotifyDetailed(int type, int status, int details) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    
                    _data.writeInt(type);
                    
                    _data.writeInt(status);
                    
                    // Written after type and status to match the read order in onTransact.
                    _data.writeInt(details);

                    boolean _status = this.remote.transact(TRANSACTION_onNotifyDetailed, _data, _reply, 0);
                    if (!_status && android.micphone.IMicphoneNotificationCallback.Stub.getDefaultImpl() != null) {
                        android.micphone.IMicphoneNotificationCallback.Stub.getDefaultImpl().onNotifyDetailed(type, status, details);
                        return;
                    }

                    _reply.readException();
                    
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                
            }
            
            /**
             * Null unless assigned elsewhere; only getDefaultImpl reads it.
             */
            public static android.micphone.IMicphoneNotificationCallback
                    defaultImpl;
        }

        public static android.micphone.IMicphoneNotificationCallback getDefaultImpl() {
            return Proxy.defaultImpl;
        }
    }

    void onNotify(int type, int status) throws android.os.RemoteException;

    void onNotifyDetailed(int type, int status, int details) throws android.os.RemoteException;
}
