package com.belbevio.muse.desktop.feature.storage;

import com.belbevio.muse.common.utils.storage.MountedDevice;

import java.util.List;

public interface StorageDeviceListener {
    void onDeviceMounted(String path);

    /**
     * Every external volume the system knows is mounted; the list holds them all.
     */
    void onDevicesMounted(List<MountedDevice> mountedDeviceList);

    void onDeviceUnmounted(String path);
}
