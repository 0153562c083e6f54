/*
 * Adapts DhcpInfo-based ethernet settings to the system service's IpConfig model for the single
 * interface eth0. Reads turn a STATIC StaticIpConfig of dotted strings into DhcpInfo integers, and
 * writes go the other way through buildStaticConfig. The mode strings "dhcp" and "manual" stand
 * for the DHCP and STATIC assignments. Writes that reach the service are also passed on to the
 * superclass implementation.
 */
package com.pelmezo.ktv.tssystemapi.ethernet.aidl;

import android.net.DhcpInfo;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.pelmezo.ktv.tssystemapi.ethernet2.EthernetAidlManager;
import com.pelmezo.ktv.tssystemapi.ethernet2.EthernetContext;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;
import com.pelmezo.ktv.tssystemservice_pangolin.IpConfig;
import com.pelmezo.ktv.tssystemservice_pangolin.StaticIpConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import android.net.NetworkUtils;

/**
 * Routes eth0 settings through the system service in aidlService. When that is null, or a
 * remote call throws, each method falls back to the superclass.
 */
public class AidlEthernetManager extends EthernetAidlManager {
    private static final String TAG = "b";

    /**
     * Every per-interface call to the service names this interface; getDeviceNameList is the only
     * query not tied to it.
     */
    private final String ifaceName = "eth0";

    public AidlEthernetManager(EthernetContext mContext) {
        super(mContext);
    }

    @Override
    public boolean isAvailable() {
        Log.d(TAG, "isAvailable: ");
        ITSSystemAidlInterface aidlInterface = aidlService;
        if (aidlInterface == null)
            return super.isAvailable();
        else {
            try {
                return aidlInterface.isAvailable(ifaceName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return super.isAvailable();
    }

    @Override
    public String[] getDeviceNameList() {
        if (null == aidlService)
            return super.getDeviceNameList();

        Log.d(TAG, "getDeviceNameList: ");
        try {
            return aidlService.getAvailableInterfaces();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.getDeviceNameList();
    }

    @Override
    public DhcpInfo getSavedEthernetIpInfo() {
        if (null != aidlService) {
            try {
                IpConfig ipConfig = aidlService.getConfiguration(ifaceName);
                // A null or non-static configuration returns null without consulting the
                // superclass; only a missing service or an exception reaches the superclass
                // fallback.
                if (ipConfig == null)
                    return null;

                Log.d(TAG, "ipConfig:" + ipConfig.getIpAssignment());


                if (ipConfig.getIpAssignment() == IpConfig.IpAssignment.STATIC) {
                    StaticIpConfig staticIpConfiguration = ipConfig.getStaticIpConfiguration();

                    if (staticIpConfiguration == null)
                        return null;

                    // The new DhcpInfo starts with all fields at 0, and only the fields parsed
                    // below are filled.
                    DhcpInfo dhcpInfo = new DhcpInfo();

                    String address = staticIpConfiguration.getIpAddress();
                    String netmask = staticIpConfiguration.getNetmask();
                    String gateway = staticIpConfiguration.getGateway();

                    ArrayList<String> dnsServers = staticIpConfiguration.getDnsServers();

                    int addressValue;
                    int netmaskValue;
                    int gatewayValue;
                    int dns1Value;
                    int dns2Value;

                    if (!TextUtils.isEmpty(address)) {
                        addressValue = NetworkUtils.inetAddressToInt((Inet4Address) InetAddress.getByName(address));
                        Log.d(TAG, "ipValue:" + addressValue);
                        dhcpInfo.ipAddress = addressValue;
                    }

                    if (!TextUtils.isEmpty(netmask)) {
                        netmaskValue = NetworkUtils.inetAddressToInt((Inet4Address) InetAddress.getByName(netmask));
                        Log.d(TAG, "netmaskValue:" + netmaskValue);
                        dhcpInfo.netmask = netmaskValue;
                    }

                    if (!TextUtils.isEmpty(gateway)) {
                        gatewayValue = NetworkUtils.inetAddressToInt((Inet4Address) InetAddress.getByName(gateway));
                        Log.d(TAG, "gatewayValue:" + gatewayValue);
                        dhcpInfo.gateway = gatewayValue;
                    }

                    // DNS is required: no entries, or a first entry that is empty or lacks a dot,
                    // makes the whole result null even when the address fields were filled.
                    if (dnsServers == null || dnsServers.isEmpty())
                        return null;

                    String dns1 = dnsServers.get(0);
                    String dns2 = "0.0.0.0";

                    if (TextUtils.isEmpty(dns1) || !dns1.contains("."))
                        return null;

                    if (dnsServers.size() > 1 && !TextUtils.isEmpty(dnsServers.get(1)) && dnsServers.get(1).contains("."))
                        dns2 = dnsServers.get(1);

                    dns1Value = NetworkUtils.inetAddressToInt((Inet4Address) InetAddress.getByName(dns1));
                    Log.d(TAG, "dns1Value:" + dns1Value);
                    dns2Value = NetworkUtils.inetAddressToInt((Inet4Address) InetAddress.getByName(dns2));
                    Log.d(TAG, "dns2Value:" + dns2Value);

                    dhcpInfo.dns1 = dns1Value;
                    dhcpInfo.dns2 = dns2Value;

                    return dhcpInfo;
                }
                return null;

            } catch (RemoteException | UnknownHostException e) {
                // An UnknownHostException from address parsing takes the same superclass fallback
                // as a remote failure.
                e.printStackTrace();
            }
        } else
            Log.d(TAG, "getSavedEthernetIpInfo: mAidlInterface");

        return super.getSavedEthernetIpInfo();
    }

    @Override
    public void saveEthernetIpInfo(DhcpInfo dhcpInfo, String mode) {

        if (null == aidlService) {
            super.saveEthernetIpInfo(dhcpInfo, mode);
            return;
        }

        // With a service present, missing arguments return early and the superclass is not called
        // either.
        if (mode == null || dhcpInfo == null) {
            Log.d(TAG, "saveEthernetIpInfo: mode || dhcpInfo == null");
            return;
        }

        try {
            // Only "manual" builds a static configuration; any other mode, "dhcp" included,
            // switches eth0 to DHCP with no proxy, and dhcpInfo is not used for that remote call.
            switch (mode) {
                default:
                    aidlService.setConfiguration(ifaceName, new IpConfig(IpConfig.IpAssignment.DHCP, IpConfig.ProxySettings.NONE, null));
                    break;

                case "manual":
                    IpConfig ipConfig = buildStaticConfig(dhcpInfo);
                    // On null nothing is sent to the service, but the superclass call below still
                    // runs.
                    if (ipConfig != null)
                        aidlService.setConfiguration(ifaceName, ipConfig);
                    else
                        Log.e(TAG, "saveEthernetIpInfo: params error");
                    break;
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Runs after the remote attempt, whether it succeeded or threw.
        super.saveEthernetIpInfo(dhcpInfo, mode);
    }

    @Override
    public void setEthernetMode(String mode) {
        if (null == aidlService) {
            super.setEthernetMode(mode);
            return;
        }

        try {
            // "manual" is not sent here because a static configuration needs the addresses that
            // saveEthernetIpInfo supplies; any mode, null included, still goes to the superclass.
            if (mode != null && mode.equals("dhcp")) {

                IpConfig ipConfig = new IpConfig(IpConfig.IpAssignment.DHCP, IpConfig.ProxySettings.NONE, null);
                aidlService.setConfiguration(ifaceName, ipConfig);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.setEthernetMode(mode);
    }

    @Override
    public String getEthernetMode() {
        Log.d(TAG, "getEthernetMode: ");
        // Falls back to "dhcp" when the superclass has no mode either.
        if (null == aidlService)
            return super.getEthernetMode() != null ? super.getEthernetMode() : "dhcp";

        try {
            IpConfig ipConfig = aidlService.getConfiguration(ifaceName);

            // DHCP and UNASSIGNED map to "dhcp"; STATIC and any other assignment map to "manual".
            // A null configuration or assignment falls through to the superclass.
            if (ipConfig != null)
                if (ipConfig.getIpAssignment() != null)
                    switch (ipConfig.getIpAssignment()) {
                        case DHCP:
                        case UNASSIGNED:
                            return "dhcp";
                        default:
                            return "manual";
                    }


        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.getEthernetMode() != null ? super.getEthernetMode() : "dhcp";
    }

    private IpConfig buildStaticConfig(DhcpInfo dhcpInfo) {

        StaticIpConfig staticIpConfig = new StaticIpConfig();

        InetAddress addr = NetworkUtils.intToInetAddress(dhcpInfo.ipAddress);
        if (addr != null) {
            String ip = addr.getHostAddress();
            if (!TextUtils.isEmpty(ip)) {
                staticIpConfig.setIpAddress(ip);
            } else {
                return null;
            }
        } else {
            return null;
        }

        //gateway
        addr = NetworkUtils.intToInetAddress(dhcpInfo.gateway);
        if (addr != null) {
            String ip = addr.getHostAddress();
            if (!TextUtils.isEmpty(ip)) {
                staticIpConfig.setGateway(ip);
            } else {
                return null;

            }
        } else {
            return null;
        }

        //netmask
        addr = NetworkUtils.intToInetAddress(dhcpInfo.netmask);
        if (addr != null) {
            String ip = addr.getHostAddress();
            if (!TextUtils.isEmpty(ip)) {
                staticIpConfig.setNetmask(ip);
            } else {
                return null;
            }
        } else {
            return null;
        }

        //dns

        ArrayList<String> dnsServers = new ArrayList<String>();
        addr = NetworkUtils.intToInetAddress(dhcpInfo.dns1);
        if (addr != null) {
            String ip = addr.getHostAddress();
            if (!TextUtils.isEmpty(ip)) {
                dnsServers.add(ip);
            } else {
                return null;
            }
        } else {
            return null;
        }

        addr = NetworkUtils.intToInetAddress(dhcpInfo.dns2);
        if (addr != null) {
            String ip = addr.getHostAddress();
            if (!TextUtils.isEmpty(ip)) {
                dnsServers.add(ip);
            } else {
                dnsServers.add("0.0.0.0");
            }
        } else {
            dnsServers.add("0.0.0.0");
        }

        staticIpConfig.setDnsServers(dnsServers);

        // The result has no proxy and the STATIC assignment, which getSavedEthernetIpInfo reads
        // back and getEthernetMode reports as "manual".
        IpConfig ipConfig = new IpConfig(IpConfig.IpAssignment.STATIC, IpConfig.ProxySettings.NONE, staticIpConfig);
        return ipConfig;
    }
}
