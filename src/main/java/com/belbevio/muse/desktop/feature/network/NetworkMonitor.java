/*
 * Reports whether a network is up as a stream of booleans. On subscribe it emits the current state
 * and then registers a default-network callback that emits on each gain or loss.
 * distinctUntilChanged drops repeats, so subscribers only see real changes. Disposing the
 * subscription unregisters the callback.
 */
package com.belbevio.muse.desktop.feature.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import io.reactivex.Observable;

/** Whether the box has a network: the state now, then each change, while subscribed. */
public class NetworkMonitor {
    private final ConnectivityManager connectivity;

    public NetworkMonitor(Context context) {
        connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public Observable<Boolean> observeNetwork() {
        return Observable.<Boolean>create(emitter -> {
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    emitter.onNext(true);
                }

                @Override
                public void onLost(Network network) {
                    // Losing one network can still leave another one active, so the state is read
                    // again here rather than emitting false.
                    emitter.onNext(connectivity.getActiveNetwork() != null);
                }
            };
            // The first value comes from the current state, before any callback fires. If the
            // callback then reports the same state, distinctUntilChanged drops that repeat.
            emitter.onNext(connectivity.getActiveNetwork() != null);
            connectivity.registerDefaultNetworkCallback(callback);
            // Runs on dispose, so each subscription holds its own registered callback only while
            // it is subscribed.
            emitter.setCancellable(() -> connectivity.unregisterNetworkCallback(callback));
        }).distinctUntilChanged();
    }
}
