package com.pelmezo.ktv.tssystemapi.codec2;

import android.net.DhcpInfo;

/**
 * Ethernet settings without a system service behind them: no interface is available, and the
 * mode and static IP info are the ones last saved through this object.
 */
public class EthernetApiBase {
    protected static final String TAG = "EthernetApiBase";
    private String ethernetMode;
    private DhcpInfo savedIpInfo;

    public boolean isAvailable() {
        return false;
    }

    public void enableEthernet(boolean setEnable) {
    }

    public String[] getDeviceNameList() {
        return new String[0];
    }

    public String getEthernetMode() {
        return ethernetMode;
    }

    public void setEthernetMode(String mode) {
        ethernetMode = mode;
    }

    public void saveEthernetIpInfo(DhcpInfo dhcpInfo, String mode) {
        savedIpInfo = dhcpInfo;
        ethernetMode = mode;
    }

    public DhcpInfo getSavedEthernetIpInfo() {
        return savedIpInfo;
    }
}
