package com.belbevio.muse.desktop.data;

/**
 * The device settings of the object graph, kept in the service registry.
 */
public class DeviceSettings {
}
