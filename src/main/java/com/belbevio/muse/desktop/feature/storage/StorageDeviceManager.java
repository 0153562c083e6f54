/*
 * Keeps a list of the mounted external volumes up to date and passes mount changes on to the
 * registered listeners. register() must come first: until it sets the context, scan() returns
 * false and leaves the list as it is. After that, the list is rescanned on each mount broadcast,
 * by checkDevices() and by findExternalDevices(true). Each mount broadcast reaches the listeners
 * one by one. The all-mounted callback fires at most once per register(), when a scan finds no
 * external volume left unmounted.
 */
package com.belbevio.muse.desktop.feature.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.belbevio.muse.common.utils.storage.MountedDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Watches the external volumes (U-disks, hard disks; not the internal storage) through the system's
 * StorageManager and the media mount broadcasts.
 */
public class StorageDeviceManager {
    /**
     * A copy-on-write list, so addListener can run while a broadcast or notification is looping
     * over the listeners.
     */
    private final List<StorageDeviceListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * A new list replaces this one on every scan and is never changed in place, so readers on any
     * thread always get a whole list.
     */
    private volatile List<MountedDevice> externalMountedDevices = new ArrayList<>();
    private Context context;
    /**
     * Set once the all-mounted callback has gone out, and cleared by register(), so the listeners
     * hear it at most once per registration.
     */
    private boolean allMountedNotified;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The mount broadcasts carry the volume as a file: URI, so its path is the mount
            // point; it is null when the intent has no data.
            String path = intent.getData() == null ? null : intent.getData().getPath();
            // The scan runs before the listeners are called, so any listener that reads
            // getExternalMountedDevices already sees the change.
            boolean allMounted = scan();
            if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
                for (StorageDeviceListener listener : listeners) {
                    listener.onDeviceMounted(path);
                }
                notifyIfAllMounted(allMounted);
            } else {
                for (StorageDeviceListener listener : listeners) {
                    listener.onDeviceUnmounted(path);
                }
            }
        }
    };

    /**
     * Listens to the mount broadcasts from now on; with checkNow the listeners hear at once if every
     * volume is already mounted. A second call starts over.
     */
    public synchronized void register(Context context, boolean checkNow) {
        // Unregistering the previous receiver keeps it from being registered twice when register
        // is called again.
        if (this.context != null) {
            this.context.unregisterReceiver(receiver);
        }
        this.context = context.getApplicationContext();
        allMountedNotified = false;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // An IntentFilter with no data scheme only matches intents that carry no data, so without
        // this the file: URI broadcasts would not arrive.
        filter.addDataScheme("file");
        this.context.registerReceiver(receiver, filter);
        if (checkNow) {
            checkDevices();
        }
    }

    public void addListener(StorageDeviceListener listener) {
        listeners.add(listener);
    }

    public List<MountedDevice> getExternalMountedDevices() {
        return externalMountedDevices;
    }

    /**
     * The mounted external devices, scanned again on an io thread when refresh is set.
     */
    public Observable<List<MountedDevice>> findExternalDevices(boolean refresh) {
        // Nothing runs until someone subscribes; the optional rescan and the read then happen on
        // an io thread.
        return Observable.fromCallable(() -> {
            if (refresh) {
                scan();
            }
            return externalMountedDevices;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Scans the volumes and tells the listeners, once per register, when all are mounted.
     */
    public void checkDevices() {
        notifyIfAllMounted(scan());
    }

    private void notifyIfAllMounted(boolean allMounted) {
        synchronized (this) {
            // Two cases stop here: some volume is still unmounted, or this registration has
            // already been told.
            if (!allMounted || allMountedNotified) {
                return;
            }
            // The flag is set under the lock, but the listeners are called outside it, so a slow
            // listener does not hold up register or other notifications.
            allMountedNotified = true;
        }
        for (StorageDeviceListener listener : listeners) {
            listener.onDevicesMounted(externalMountedDevices);
        }
    }

    /**
     * Refreshes the mounted device list; true when no external volume is still unmounted.
     */
    private boolean scan() {
        Context ctx = context;
        // Before register there is no context, so this returns false and the device list stays as
        // it was.
        if (ctx == null) {
            return false;
        }
        StorageManager storageManager = (StorageManager) ctx.getSystemService(Context.STORAGE_SERVICE);
        List<MountedDevice> devices = new ArrayList<>();
        boolean allMounted = true;
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            // The primary volume is the internal storage, so it is neither listed nor counted.
            if (volume.isPrimary()) {
                continue;
            }
            File dir = volume.getDirectory();
            String state = volume.getState();
            // Read-only volumes count as mounted. For example, one mounted removable volume plus
            // one unmounted volume gives a list of one USB device and a result of false.
            if (dir != null && (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))) {
                devices.add(new MountedDevice(dir.getName(), dir.getPath(),
                        volume.isRemovable() ? MountedDevice.Type.USB : MountedDevice.Type.HARD_DISK));
            } else {
                allMounted = false;
            }
        }
        // With no external volumes at all, the list is empty and the result is true.
        externalMountedDevices = devices;
        return allMounted;
    }
}
