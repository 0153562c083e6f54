package com.belbevio.muse.localserver.codec;

import android.os.Handler;
import android.os.Looper;

import com.belbevio.muse.desktop.feature.storage.StorageDeviceManager;

/**
 * Checks the storage devices every second, so that the manager's listeners hear when all are
 * mounted even where the system sends no mount broadcast.
 */
public class DeviceMountInterval {
    public static final long PERIOD_MS = 1_000L;

    private final StorageDeviceManager storageDeviceManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // posted first: a listener may stop the interval from inside the check
            handler.postDelayed(this, PERIOD_MS);
            storageDeviceManager.checkDevices();
        }
    };

    public DeviceMountInterval(StorageDeviceManager storageDeviceManager) {
        this.storageDeviceManager = storageDeviceManager;
    }

    public void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, PERIOD_MS);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
