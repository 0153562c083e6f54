/*
 * Builds the box report for the cloud from the device number and MAC held in DeviceRepository plus
 * the hardware serial.
 */
package com.belbevio.muse.desktop.data;

import com.belbevio.muse.common.utils.DeviceInfo;
import com.belbevio.muse.desktop.device.DeviceRepository;
import com.belbevio.muse.desktop.network.http.request.BoxUpdateRequest;

/** What the box tells the cloud about itself. */
public class DeviceInfoRepository {
    private final DeviceRepository devices;

    public DeviceInfoRepository(DeviceRepository devices) {
        this.devices = devices;
    }

    public BoxUpdateRequest getDeviceInfo() {
        // A new request is built on each call, so it carries the current values.
        return new BoxUpdateRequest(devices.getDeviceNo(), devices.getMac(), DeviceInfo.getSerial());
    }
}
