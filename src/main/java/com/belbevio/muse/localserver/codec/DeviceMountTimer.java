/*
 * One-shot timeout on the main looper. Each setCallback restarts a 20-second wait, after which the
 * callback gets the manager's external mounted devices. cancel removes the pending run and drops
 * the callback.
 */
package com.belbevio.muse.localserver.codec;

import android.os.Handler;
import android.os.Looper;

import com.belbevio.muse.common.utils.storage.MountedDevice;
import com.belbevio.muse.desktop.feature.storage.StorageDeviceManager;

import java.util.List;

/**
 * Gives up waiting for all storage devices: TIMEOUT_MS after setCallback the callback gets the
 * devices mounted by then, unless cancel came first.
 */
public class DeviceMountTimer {
    public static final long TIMEOUT_MS = 20_000L;

    public interface Callback {
        void onTimeout(List<MountedDevice> mountedDevices);
    }

    private final StorageDeviceManager storageDeviceManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    /**
     * The callback is read once into a local variable, so the null check and the call see the same
     * value. The device list is fetched when the timer fires, not when it is set.
     */
    private final Runnable timeout = () -> {
        Callback cb = callback;
        if (cb != null) {
            cb.onTimeout(DeviceMountTimer.this.storageDeviceManager.getExternalMountedDevices());
        }
    };

    public DeviceMountTimer(StorageDeviceManager storageDeviceManager) {
        this.storageDeviceManager = storageDeviceManager;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        // Removing the pending run first means a second setCallback restarts the full TIMEOUT_MS
        // instead of queuing two timeouts.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, TIMEOUT_MS);
    }

    public void cancel() {
        handler.removeCallbacks(timeout);
        callback = null;
    }
}
