package com.belbevio.muse.localserver;

import com.belbevio.muse.desktop.device.DeviceRepository;
import com.belbevio.muse.desktop.feature.storage.StorageDeviceManager;

import dagger.Lazy;

/**
 * Static setters that store injected dependencies into MlsService, one field per method; the
 * object graph calls them when AndroidInjection.inject(MlsService) reaches it.
 */
public final class MlsServiceInjector {
    public static void setStorageDeviceManager(MlsService mlsService, Lazy<StorageDeviceManager> provider) {
        mlsService.storageDeviceManager = provider;
    }

    public static void setDeviceRepository(MlsService mlsService, Lazy<DeviceRepository> provider) {
        mlsService.deviceRepository = provider;
    }
}
