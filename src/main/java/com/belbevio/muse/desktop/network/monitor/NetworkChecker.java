/*
 * Keeps one process-wide connected flag. It is seeded from the active network at register and
 * updated by a default-network callback until unregister; isConnected reads it from any thread
 * without locking.
 */
package com.belbevio.muse.desktop.network.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/** Follows whether the box has a network, from register until unregister. */
public final class NetworkChecker {
    private static ConnectivityManager.NetworkCallback callback;
    private static volatile boolean connected;

    private NetworkChecker() {
    }

    public static synchronized void register(Context context) {
        // A second register is ignored, so at most one callback is registered at a time.
        if (callback != null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        connected = cm.getActiveNetwork() != null;
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                connected = true;
            }

            @Override
            public void onLost(Network network) {
                // This rechecks instead of writing false, so losing a network while another is
                // already active leaves connected true.
                connected = cm.getActiveNetwork() != null;
            }
        };
        cm.registerDefaultNetworkCallback(callback);
    }

    public static synchronized void unregister(Context context) {
        if (callback == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.unregisterNetworkCallback(callback);
        // Clearing the callback lets register run again; meanwhile connected keeps the last value
        // it saw.
        callback = null;
    }

    public static boolean isConnected() {
        return connected;
    }
}
