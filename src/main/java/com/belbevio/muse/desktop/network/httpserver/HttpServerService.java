/*
 * Hosts one HttpRouter at a time for the service and shares one listener list with it. Clients
 * start and bind through startServer or reStartServer, whose intent carries the host, port and
 * server URL, then add IHttpServerListeners over the binder. onStartCommand or onBind, whichever
 * comes first, creates the router; later calls find it running and do nothing, except a restart
 * intent, which stops it first. onDestroy stops it so the port is released.
 */
package com.belbevio.muse.desktop.network.httpserver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belbevio.muse.desktop.IHttpServer;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.common.FeatureFlags;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/** Runs the box's HTTP server (HttpRouter); clients bind and add IHttpServerListeners. */
public class HttpServerService extends Service {
    private static final String EXTRA_HOST = "host";
    private static final String EXTRA_PORT = "port";
    private static final String EXTRA_SERVER_URL = "server_url";
    private static final String EXTRA_RESTART = "restart";

    /**
     * Every router made here gets this same list, so listeners added over the binder survive a
     * restart. Copy-on-write lets binder threads add and remove while the router's handlers
     * iterate.
     */
    private final List<IHttpServerListener> listeners = new CopyOnWriteArrayList<>();
    private HttpRouter router;

    private final IHttpServer.Stub binder = new IHttpServer.Stub() {
        @Override
        public void addListener(IHttpServerListener listener) {
            // Listeners are matched by the underlying binder, not by the proxy object, since each
            // call may deliver a new proxy for the same remote listener. A repeated add is
            // ignored.
            if (listener != null && find(listener) == null) {
                listeners.add(listener);
            }
        }

        @Override
        public void removeListener(IHttpServerListener listener) {
            if (listener != null) {
                // find returns null for an unknown listener, and null is never added, so that
                // removal changes nothing.
                listeners.remove(find(listener));
            }
        }

        private IHttpServerListener find(IHttpServerListener listener) {
            for (IHttpServerListener l : listeners) {
                if (l.asBinder() == listener.asBinder()) {
                    return l;
                }
            }
            return null;
        }
    };

    public static void startServer(Context context, HttpServerConfig config, String serverUrl, ServiceConnection connection) {
        Intent intent = intent(context, config, serverUrl);
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /** Stops the running server, starts it again and binds again. */
    public static void reStartServer(Context context, HttpServerConfig config, String serverUrl, ServiceConnection connection) {
        Intent intent = intent(context, config, serverUrl).putExtra(EXTRA_RESTART, true);
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private static Intent intent(Context context, HttpServerConfig config, String serverUrl) {
        return new Intent(context, HttpServerService.class)
                .putExtra(EXTRA_HOST, config.host)
                .putExtra(EXTRA_PORT, config.port)
                .putExtra(EXTRA_SERVER_URL, serverUrl);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra(EXTRA_RESTART, false)) {
            // Without this stop, startRouter would return at once because the old router is still
            // set.
            stopRouter();
        }
        startRouter(intent);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding also starts the router, so a client that binds without a start command still
        // gets a listening server, configured from the bind intent's extras.
        startRouter(intent);
        return binder;
    }

    @Override
    public void onDestroy() {
        stopRouter();
        super.onDestroy();
    }

    private void startRouter(Intent intent) {
        if (router != null) {
            return;
        }
        // A sticky restart brings no intent: then the app's own setting.
        HttpServerConfig config = FeatureFlags.serverConfig;
        if (intent != null && intent.hasExtra(EXTRA_PORT)) {
            config = new HttpServerConfig();
            config.host = intent.getStringExtra(EXTRA_HOST);
            config.port = intent.getIntExtra(EXTRA_PORT, config.port);
            Timber.i("MadHttpServer server url: %s", intent.getStringExtra(EXTRA_SERVER_URL));
        }
        router = new HttpRouter(config, listeners);
        try {
            router.start();
        } catch (Exception e) {
            Timber.e(e, "MadHttpServer start failed");
            // The router is cleared on failure, so the next start command or bind tries again.
            router = null;
        }
    }

    private void stopRouter() {
        if (router != null) {
            router.stop();
            router = null;
        }
    }
}
