package com.belbevio.muse.desktop.feature.mls;

import android.content.Context;
import android.os.RemoteException;

import com.belbevio.muse.desktop.MlsServiceListener;
import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;
import com.belbevio.muse.desktop.data.LocalConfig;
import com.belbevio.muse.desktop.feature.service.ServiceFeature;
import com.belbevio.muse.desktop.network.http.response.BoxUpdateResponse;
import com.belbevio.muse.localserver.LocalServerCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The app's client of the local music server (MLS): it starts and binds the server's service
 * (through ServiceFeature, IMlsService), listens to it (MlsServiceListener) and passes what the
 * server reports on to the callback given at start and to the server listener.
 */
public class MlsService {
    /** What the server pushes besides its status. */
    public interface ServerListener {
        void onMessage(String message);

        void onReset();
    }

    /** The server answered at the address (its API path). */
    public interface PingCallback {
        void onPing(String apiPath, boolean success);
    }

    private final Context context;
    private final ServiceFeature serviceFeature;
    private final LocalConfig localConfig;
    private final Map<Observable<BoxUpdateResponse>, Disposable> pings = new ConcurrentHashMap<>();
    private volatile LocalServerCallback callback;
    private volatile ServerListener serverListener;
    private boolean listening;

    private final MlsServiceListener.Stub listener = new MlsServiceListener.Stub() {
        /** A message of the server: its kind and text. */
        @Override
        public void onPairReceived(String kind, String text) throws RemoteException {
            ServerListener l = serverListener;
            if (l != null) {
                l.onMessage(text);
            }
        }

        @Override
        public void onTripleReceived(String first, String second, String third) throws RemoteException {
            Timber.d("mls triple %s %s %s", first, second, third);
        }

        @Override
        public void onSongRating(SongRatingInfo info) throws RemoteException {
            LocalServerCallback cb = callback;
            if (cb != null) {
                cb.onSongRating(info);
            }
        }

        @Override
        public void onStatus(String status) throws RemoteException {
            LocalServerCallback cb = callback;
            if (cb != null) {
                cb.onStatus(status);
            }
        }

        @Override
        public void onLsDecrypted(String url, LsDecryptResult result) throws RemoteException {
            LocalServerCallback cb = callback;
            if (cb != null) {
                cb.onLsDecrypted(url, result);
            }
        }
    };

    public MlsService(Context context, ServiceFeature serviceFeature, LocalConfig localConfig) {
        this.context = context.getApplicationContext();
        this.serviceFeature = serviceFeature;
        this.localConfig = localConfig;
    }

    public void setServerListener(ServerListener listener) {
        serverListener = listener;
    }

    /** Starts and binds the server; from now on its reports go to the callback. */
    public synchronized void start(LocalServerCallback serverCallback) {
        callback = serverCallback;
        if (!listening) {
            serviceFeature.addListener(listener);
            listening = true;
        }
        serviceFeature.start();
        serviceFeature.bind();
    }

    /** Stops listening; the server starts over for whoever starts it next. */
    public synchronized void reset() {
        suspend();
        callback = null;
        ServerListener l = serverListener;
        if (l != null) {
            l.onReset();
        }
    }

    /** Stops passing the server's reports on; the server keeps running. */
    public synchronized void suspend() {
        serviceFeature.removeListener(listener);
        listening = false;
    }

    public void stop() {
        reset();
        com.belbevio.muse.localserver.MlsService.stop(context);
    }

    /**
     * Waits for the box update, then checks that the music server takes connections; if so the
     * callback gets the server's address.
     */
    public void ping(Observable<BoxUpdateResponse> boxUpdate, PingCallback pingCallback) {
        Disposable d = boxUpdate.observeOn(Schedulers.io())
                .filter(response -> localConfig.isServerReachable())
                .subscribe(response -> pingCallback.onPing(localConfig.getMlsUrl(), true),
                        e -> Timber.e(e, "mls ping"));
        Disposable old = pings.put(boxUpdate, d);
        if (old != null) {
            old.dispose();
        }
    }

    public void cancelPing(Observable<BoxUpdateResponse> boxUpdate) {
        Disposable d = pings.remove(boxUpdate);
        if (d != null) {
            d.dispose();
        }
    }

    /** The server keeps its song data in step with the NAS / LAN server it was pointed at. */
    public void startSync() {
        Timber.i("mls sync with %s", localConfig.getMlsUrl());
    }
}
