// Stand-in for the vendor system service (host): one Ethernet interface "eth0", its IP
// configuration kept in memory (DHCP at start). Serves both client shapes the app uses.
package com.pelmezo.ktv.tssystemservice_pangolin;

import android.os.Binder;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import service.client.api.ethernet.EthernetService;

public class TSSystemServiceHost extends Binder implements ITSSystemAidlInterface, EthernetService {
    private static final TSSystemServiceHost INSTANCE = new TSSystemServiceHost();
    private final Map<String, IpConfig> configs = new HashMap<>();
    private boolean enabled = true;

    public TSSystemServiceHost() {
        configs.put("eth0", new IpConfig(IpConfig.IpAssignment.DHCP, IpConfig.ProxySettings.NONE, null));
    }

    /** The box's one system service, as the system hands it to the app. */
    public static TSSystemServiceHost getInstance() {
        return INSTANCE;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** An empty name asks whether any interface is up. */
    @Override
    public synchronized boolean isAvailable(String iface) {
        return enabled && (iface == null || iface.isEmpty() || configs.containsKey(iface));
    }

    @Override
    public synchronized void setEthernetEnabled(boolean enable) {
        enabled = enable;
    }

    @Override
    public synchronized String[] getAvailableInterfaces() {
        return enabled ? configs.keySet().toArray(new String[0]) : new String[0];
    }

    @Override
    public String[] getDeviceNameList() {
        return getAvailableInterfaces();
    }

    /** Null for an interface the device does not have. */
    @Override
    public synchronized IpConfig getConfiguration(String iface) {
        return configs.get(iface);
    }

    @Override
    public synchronized void setConfiguration(String iface, IpConfig config) {
        if (configs.containsKey(iface)) {
            configs.put(iface, config);
        }
    }

    @Override
    public IpConfig getIpConfiguration(String iface) {
        return getConfiguration(iface);
    }

    @Override
    public void setIpConfiguration(String iface, IpConfig config) {
        setConfiguration(iface, config);
    }
}
