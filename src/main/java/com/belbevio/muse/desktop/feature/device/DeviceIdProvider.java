package com.belbevio.muse.desktop.feature.device;

import com.belbevio.muse.desktop.device.DeviceRepository;

/** The id the box is known by: its device number. */
public class DeviceIdProvider {
    private final DeviceRepository devices;

    public DeviceIdProvider(DeviceRepository devices) {
        this.devices = devices;
    }

    public String getDeviceId() {
        return devices.getDeviceNo();
    }
}
