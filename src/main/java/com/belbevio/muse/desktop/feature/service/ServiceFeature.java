/*
 * Connects the app to the local music server service. start launches the service and bind connects
 * to it, at most once per instance. On connection the shared callback stub is registered with the
 * service. Each callback method forwards the service's reports to every listener added here.
 * getService returns the binder interface, or null before connection and after a disconnect.
 */
package com.belbevio.muse.desktop.feature.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.belbevio.muse.desktop.IMlsService;
import com.belbevio.muse.desktop.MlsServiceListener;
import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;
import com.belbevio.muse.localserver.MlsService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's side of the local music server service (MlsService): starts it, binds it, and passes
 * what the service reports to the listeners added here.
 */
public class ServiceFeature {
    /**
     * Set by init and null until then.
     */
    private static Context appContext;

    private final Context context;
    /**
     * Copy-on-write, so listeners can be added or removed while a callback from a binder thread is
     * looping over the list.
     */
    private final List<MlsServiceListener> listeners = new CopyOnWriteArrayList<>();
    private volatile IMlsService service;
    private boolean bound;

    private final MlsServiceListener.Stub callback = new MlsServiceListener.Stub() {
        @Override
        public void onPairReceived(String first, String second) throws RemoteException {
            // A listener that throws ends that round of the loop; the listeners after it do not
            // receive that report.
            for (MlsServiceListener l : listeners) {
                l.onPairReceived(first, second);
            }
        }

        @Override
        public void onTripleReceived(String first, String second, String third) throws RemoteException {
            for (MlsServiceListener l : listeners) {
                l.onTripleReceived(first, second, third);
            }
        }

        @Override
        public void onSongRating(SongRatingInfo info) throws RemoteException {
            for (MlsServiceListener l : listeners) {
                l.onSongRating(info);
            }
        }

        @Override
        public void onStatus(String status) throws RemoteException {
            for (MlsServiceListener l : listeners) {
                l.onStatus(status);
            }
        }

        @Override
        public void onLsDecrypted(String url, LsDecryptResult result) throws RemoteException {
            for (MlsServiceListener l : listeners) {
                l.onLsDecrypted(url, result);
            }
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A null binder leaves service null and registers nothing.
            IMlsService s = binder == null ? null : IMlsService.Stub.asInterface(binder);
            service = s;
            if (s == null) {
                return;
            }
            try {
                // Registration is repeated on every connection, so the callback is registered
                // again after the service reconnects.
                s.registerListener(callback);
            } catch (RemoteException e) {
                timber.log.Timber.e(e, "MlsService registerListener");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Callers of getService see null until onServiceConnected runs again.
            service = null;
        }
    };

    public ServiceFeature(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Keeps the application context for the app's services. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public void addListener(MlsServiceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MlsServiceListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        MlsService.start(context);
    }

    public synchronized void bind() {
        // bound is never reset, so later calls do nothing even after the service disconnects.
        if (!bound) {
            bound = true;
            MlsService.bindLocalServer(context, connection);
        }
    }

    public IMlsService getService() {
        return service;
    }
}
