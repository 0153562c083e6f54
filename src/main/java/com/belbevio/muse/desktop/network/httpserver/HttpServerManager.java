/*
 * Keeps a bound connection to HttpServerService and turns its binder callbacks into calls on local
 * HttpEventListener objects. start stores the Context and binds through serviceConnection. Once
 * connected, the remote IHttpServer is given serviceListener, whose methods loop over the
 * listeners list; for some events they first parse the JSON payload with Gson into a request
 * object. A disconnect or a failed health check leads to restartServer, and every start or restart
 * re-arms one 120-second health check through apiClient. start must run first, since restartServer
 * reads the stored context.
 */
package com.belbevio.muse.desktop.network.httpserver;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.belbevio.muse.desktop.IHttpServer;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.config.FeatureConfig;
import com.belbevio.muse.desktop.network.ApiClient;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.httpserver.request.AutoDeleteSongRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DbSyncUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DbUpgradeUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DiskSearchUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.MarqueeUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.NotifyUsbMoviesRequest;
import com.belbevio.muse.desktop.network.httpserver.request.PubPlayUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.UdiskAddSongRequest;
import com.belbevio.muse.desktop.network.httpserver.request.UdiskDisableProgressRequest;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class HttpServerManager {
    /**
     * gson, cacheDatabase, featureProvider and apiClient are package-private and the only
     * constructor leaves them unset, so they must be filled in before start: startServer reads
     * featureProvider and the health check calls apiClient.
     */
    Gson gson;
    CacheDatabase cacheDatabase;
    /**
     * featureProvider is a dagger.Lazy, so FeatureConfig is resolved on the first get();
     * getServerUrl() is called again on every start and restart, so a changed URL is picked up at
     * the next restart.
     */
    dagger.Lazy<FeatureConfig> featureProvider;
    ApiClient apiClient;

    HttpServerManager() {
    }

    /**
     * CopyOnWriteArrayList lets binder callbacks iterate over a snapshot while addListener or
     * removeListener run on other threads, without a ConcurrentModificationException.
     */
    private final List<HttpEventListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Null until onServiceConnected, and set back to null in onServiceDisconnected.
     */
    private IHttpServer httpServer;
    /**
     * Holds the one pending health check so that the next schedule can cancel it.
     */
    private Disposable healthCheckDisposable;
    private Context context;

    /**
     * Stores context for later restarts, then binds with serviceConnection.
     */
    public void start(Context context) {
        this.context = context;
        startServer(serviceConnection);
    }

    /**
     * Binds through HttpServerService with the static FeatureFlags.serverConfig and the configured
     * server URL, then arms the health check.
     */
    private void startServer(ServiceConnection connection) {
        Timber.i("MadHttpServer 启动");
        HttpServerService.startServer(context,
                FeatureFlags.serverConfig,
                featureProvider.get().getServerUrl(),
                connection);

        scheduleHealthCheck();
    }

    /**
     * Like startServer, but goes through HttpServerService.reStartServer and always uses
     * serviceConnection. It is called from onServiceDisconnected, onHealthResponse and
     * onHealthError, so each of those paths also re-arms the 120-second check.
     */
    private void restartServer() {
        Timber.i("MadHttpServer 重启");

        HttpServerService.reStartServer(context,
                FeatureFlags.serverConfig,
                featureProvider.get().getServerUrl(),
                serviceConnection);

        scheduleHealthCheck();
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Timber.i("HttpServerService onServiceConnected: %s", className);

            // asInterface wraps the raw binder in the IHttpServer proxy that is used for calls
            // into the service.
            httpServer = IHttpServer.Stub.asInterface(service);

            try {
                // Registering serviceListener is what routes server events back to this class; on
                // RemoteException the trace is only printed and the connection is left with no
                // registered callback.
                httpServer.addListener(serviceListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Timber.i("HttpServerService onServiceDisconnected: %s", className);

            try {
                // Tries to unregister from the old proxy; a RemoteException is printed and does
                // not stop the restart below.
                httpServer.removeListener(serviceListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            httpServer = null;

            // A lost service is rebound at once instead of waiting for the next health check.
            restartServer();
        }
    };

    /**
     * Skips duplicates, so a listener added twice still gets each event only once.
     */
    public void addListener(HttpEventListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(HttpEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Binder stub that the remote server calls. Every callback except onSdkComplete forwards to
     * the matching HttpEventListener method on each non-null listener, in the order the listeners
     * were added.
     */
    private final IHttpServerListener serviceListener = new IHttpServerListener.Stub() {

        @Override
        public void onMlsReady() {
            Timber.i("onMlsReady");
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onMlsReady();
                }
            }
        }

        @Override
        public void onSdkComplete() {
            Timber.i("onSdkComplete");
            // Only records the current epoch time in cacheDatabase; no listener is told about it.
            cacheDatabase.setSdkCompleteTime(System.currentTimeMillis());
        }

        @Override
        public void openRoom(String orderId) {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onOpenRoom(orderId);
                }
            }
        }

        @Override
        public void closeRoom() {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onCloseRoom();
                }
            }
        }

        @Override
        public void cleanRoom() {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onCleanRoom();
                }
            }
        }

        @Override
        public void powerOff() {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onPowerOff();
                }
            }
        }

        @Override
        public void reboot() {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onReboot();
                }
            }
        }

        @Override
        public void updateQrcode(String url) {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onUpdateQrcode(url);
                }
            }
        }

        @Override
        public void marqueeUpdate(String params) {
            // Parsing happens once, before the loop, so every listener gets the same
            // MarqueeUpdateRequest instance; a JsonSyntaxException from bad input escapes before
            // any listener runs.
            MarqueeUpdateRequest request = gson.fromJson(params, MarqueeUpdateRequest.class);
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onMarqueeUpdate(request);
                }
            }
        }

        // callService, cancelService, erpQrcodeUpdate and mainDiskReport pass the raw params
        // string on without parsing it.
        @Override
        public void callService(String params) {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onCallService(params);
                }
            }
        }

        @Override
        public void cancelService(String params) {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onCancelService(params);
                }
            }
        }

        @Override
        public void erpQrcodeUpdate(String params) {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onErpQrcodeUpdate(params);
                }
            }
        }

        @Override
        public void songDownloadUpdate(String params) {
            SongDownloadUpdateRequest request = gson.fromJson(params, SongDownloadUpdateRequest.class);
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onSongDownloadUpdate(request);
                }
            }
        }

        @Override
        public void notifyUsbMovies(String names) {
            // Although the argument is called names, it is parsed as JSON into
            // NotifyUsbMoviesRequest, like the other request payloads.
            NotifyUsbMoviesRequest request = gson.fromJson(names, NotifyUsbMoviesRequest.class);
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onNotifyUsbMovies(request);
                }
            }
        }

        // state and time are passed on exactly as received; this class does not interpret them.
        @Override
        public void remind(int state, int time) {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onRemind(state, time);
                }
            }
        }

        @Override
        public void pubPlayUpdate(String params) {
            PubPlayUpdateRequest request = gson.fromJson(params, PubPlayUpdateRequest.class);
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onPubPlayUpdate(request);
                }
            }
        }

        @Override
        public void dbSyncUpdate(String params) {
            DbSyncUpdateRequest request = gson.fromJson(params, DbSyncUpdateRequest.class);
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onDbSyncUpdate(request);
                }
            }
        }

        @Override
        public void diskSearchUpdate(String params) {
            DiskSearchUpdateRequest request = gson.fromJson(params, DiskSearchUpdateRequest.class);
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onDiskSearchUpdate(request);
                }
            }
        }

        @Override
        public void mainDiskReport(String params) {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onMainDiskReport(params);
                }
            }
        }

        @Override
        public void dbUpgradeUpdate(String params) {
            DbUpgradeUpdateRequest request = gson.fromJson(params, DbUpgradeUpdateRequest.class);
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onDbUpgradeUpdate(request);
                }
            }
        }

        @Override
        public void fireAlarmOn() {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onFireAlarmOn();
                }
            }
        }

        @Override
        public void fireAlarmOff() {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onFireAlarmOff();
                }
            }
        }

        @Override
        public void songRefresh() {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onSongRefresh();
                }
            }
        }

        @Override
        public void codeReport(int state, String path) {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onCodeReport(state, path);
                }
            }
        }

        @Override
        public void onSongUrlGot(String songId, String songUrl) {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onSongUrlGot(songId, songUrl);
                }
            }
        }

        @Override
        public void songAutoDelete(String params) {
            AutoDeleteSongRequest request = gson.fromJson(params, AutoDeleteSongRequest.class);
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onSongAutoDelete(request);
                }
            }
        }

        @Override
        public void updateUdiskAddSong(String params) {
            UdiskAddSongRequest request = gson.fromJson(params, UdiskAddSongRequest.class);
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onUdiskAddSong(request);
                }
            }
        }

        @Override
        public void updateUdiskDisableProgress(String params) {
            UdiskDisableProgressRequest request = gson.fromJson(params, UdiskDisableProgressRequest.class);
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onUdiskDisableProgress(request);
                }
            }
        }

        @Override
        public void closeRoomCtrlOn() {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onCloseRoomCtrlOn();
                }
            }
        }

        @Override
        public void closeRoomCtrlOff() {
            for (HttpEventListener listener: listeners) {
                if (listener != null) {
                    listener.onCloseRoomCtrlOff();
                }
            }
        }
    };

    // Runs a health check 120 seconds after each (re)start
    private void scheduleHealthCheck() {
        // Disposes any pending check first, so repeated restarts leave one live timer instead of
        // stacking checks.
        if (healthCheckDisposable != null && !healthCheckDisposable.isDisposed()) {
            healthCheckDisposable.dispose();
        }

        // timer emits 0L once after 120000 ms (120 s), and flatMap turns that into
        // apiClient.healthCheck(). For example, a restart at t=0 and a failed check at t=120 s
        // lead to restartServer re-arming, so the next check comes at t=240 s; the chain ends once
        // a check returns OK.
        healthCheckDisposable =
                Observable.timer(120000L, TimeUnit.MILLISECONDS)
                        .flatMap(this::healthCheck)
                        .subscribe(this::onHealthResponse, this::onHealthError);
    }

    /**
     * The timer's tick value l is ignored; the tick only triggers the request.
     */
    private ObservableSource<BaseResponse> healthCheck(Long l) {
        return apiClient.healthCheck();
    }

    private void onHealthResponse(BaseResponse response) {
        Timber.i("MadHttpServer: 健康检查: %s", response.getErrmsg());
        // Any response whose isOK() is false counts as unhealthy and restarts the server; an OK
        // response schedules no further check.
        if (!response.isOK()) {
            Timber.e("MadHttpServer: 健康检查 异常: %s", response.getErrmsg());
            restartServer();
        }
    }

    /**
     * Network or other errors from the check are handled like an unhealthy reply.
     */
    private void onHealthError(Throwable t) {
        Timber.e("MadHttpServer: 健康检查 异常: %s, 重启", t.getMessage());
        restartServer();
    }
}
