/*
 * Reads and changes Ethernet settings by forwarding calls to a remote system service held in
 * aidlService, and falls back to the EthernetApiBase behaviour when no service is present or a
 * RemoteException is thrown. The service is taken once from an EthernetContext in the constructor
 * and then used by every override. getSavedEthernetIpInfo turns the service's string-based static
 * configuration into DhcpInfo int fields. saveEthernetIpInfo goes the other way through
 * buildStaticConfig. Saving and mode changes also call the base class after the remote attempt.
 */
package com.pelmezo.ktv.tssystemapi.ethernet2;

import android.net.DhcpInfo;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.pelmezo.ktv.tssystemapi.codec2.EthernetApiBase;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;
import com.pelmezo.ktv.tssystemservice_pangolin.IpConfig;
import com.pelmezo.ktv.tssystemservice_pangolin.StaticIpConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import android.net.NetworkUtils;

public class EthernetAidlManager extends EthernetApiBase {

    /**
     * Only getSavedEthernetIpInfo reads this field; the other methods pass the literal "eth0", so
     * changing it here changes only that one lookup.
     */
    private final String interfaceName = "eth0";
    protected EthernetContext serviceHolder;
    protected ITSSystemAidlInterface aidlService;

    /**
     * A null holder leaves aidlService null. Queries then return the base-class results, and
     * saveEthernetIpInfo and setEthernetMode return without doing anything.
     */
    public EthernetAidlManager(EthernetContext serviceHolder2) {
        serviceHolder = serviceHolder2;
        if (serviceHolder2 != null) {
            this.aidlService = serviceHolder2.aidlInterface;
        }
    }

    @Override
    public String[] getDeviceNameList() {
        if (this.aidlService == null) {
            return super.getDeviceNameList();
        }
        Log.d(TAG, "getDeviceNameList: ");
        try {
            // The service's interface list is returned as is; the base list is used only when the
            // remote call fails.
            return this.aidlService.getAvailableInterfaces();
        } catch (RemoteException e) {
            e.printStackTrace();
            return super.getDeviceNameList();
        }
    }

    @Override
    public String getEthernetMode() {
        Log.d(TAG, "getEthernetMode: ");
        // With no service, the base mode is used, and "dhcp" when the base gives null.
        if (this.aidlService == null) {
            if (!(super.getEthernetMode() == null)) {
                return super.getEthernetMode();
            }
            return "dhcp";
        }
        try {
            IpConfig configuration = this.aidlService.getConfiguration("eth0");
            if (configuration != null) {
                IpConfig.IpAssignment ipAssignment = configuration.getIpAssignment();
                if (ipAssignment != null) {
                    // DHCP and UNASSIGNED read as "dhcp", and any other assignment, such as
                    // STATIC, reads as "manual". A null configuration or assignment falls through
                    // to the base-class fallback below.
                    switch (ipAssignment) {
                        case DHCP:
                        case UNASSIGNED:
                            return "dhcp";
                        default:
                            return "manual";
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (!(super.getEthernetMode() == null)) {
            return super.getEthernetMode();
        }
        return "dhcp";
    }

    @Override
    public boolean isAvailable() {
        Log.d(TAG, "isAvailable: ");
        if (this.aidlService == null) {
            return super.isAvailable();
        }
        try {
            // The service is asked about the literal "eth0", not interfaceName.
            return this.aidlService.isAvailable("eth0");
        } catch (RemoteException e) {
            e.printStackTrace();
            return super.isAvailable();
        }
    }
    
    @Override
    public DhcpInfo getSavedEthernetIpInfo() {
        ITSSystemAidlInterface iTSSystemAidlInterface = this.aidlService;
        if (iTSSystemAidlInterface == null) {
            return super.getSavedEthernetIpInfo();
        }
        try {
            IpConfig configuration = iTSSystemAidlInterface.getConfiguration(interfaceName);
            // A saved DHCP configuration yields null, not base-class data, so callers can tell
            // that no static settings are stored.
            if (configuration == null || configuration.getIpAssignment() != IpConfig.IpAssignment.STATIC) {
                return null;
            }
            StaticIpConfig staticIpConfiguration = configuration.getStaticIpConfiguration();
            if (staticIpConfiguration == null) {
                return null;
            }
            String ipAddress = staticIpConfiguration.getIpAddress();
            if (TextUtils.isEmpty(ipAddress)) {
                return null;
            }
            String netmask = staticIpConfiguration.getNetmask();
            if (TextUtils.isEmpty(netmask)) {
                return null;
            }
            String gateway = staticIpConfiguration.getGateway();
            if (TextUtils.isEmpty(gateway)) {
                return null;
            }
            ArrayList<String> dnsServers = staticIpConfiguration.getDnsServers();
            DhcpInfo dhcpInfo = null;
            // If the DNS list is null or empty, dhcpInfo stays null, so a static configuration
            // with no DNS server reads the same as one with no saved info.
            if (dnsServers != null && !dnsServers.isEmpty()) {
                // A name that cannot be resolved throws UnknownHostException, which the catch
                // below turns into the base-class result.
                InetAddress address = InetAddress.getByName(ipAddress);
                if (address == null) {
                    return null;
                }
                InetAddress nm = InetAddress.getByName(netmask);
                if (nm == null) {
                    return null;
                }
                InetAddress gw = InetAddress.getByName(gateway);
                if (gw == null) {
                    return null;
                }
                InetAddress dns1 = InetAddress.getByName(dnsServers.get(0));
                if (dns1 == null) {
                    return null;
                }
                dhcpInfo = new DhcpInfo();
                // Each address is packed into the int form used by DhcpInfo; buildStaticConfig
                // reverses this with intToInetAddress.
                dhcpInfo.ipAddress = NetworkUtils.inetAddressToInt((Inet4Address) address);
                dhcpInfo.netmask = NetworkUtils.inetAddressToInt((Inet4Address) nm);
                dhcpInfo.gateway = NetworkUtils.inetAddressToInt((Inet4Address) gw);
                dhcpInfo.dns1 = NetworkUtils.inetAddressToInt((Inet4Address) dns1);
                // dns2 is filled only when a second server is listed; otherwise it keeps the
                // DhcpInfo default.
                if (dnsServers.size() > 1) {
                    InetAddress dns2 = InetAddress.getByName(dnsServers.get(1));
                    if (dns2 != null) {
                        dhcpInfo.dns2 = NetworkUtils.inetAddressToInt((Inet4Address) dns2);
                    }
                }
            }
            return dhcpInfo;
        } catch (RemoteException | UnknownHostException e) {
            e.printStackTrace();
            return super.getSavedEthernetIpInfo();
        }
    }

    /**
     * Converts ip, gateway, netmask and dns1 in that order, and returns null as soon as one gives
     * no address or an empty host string. A non-null result is always STATIC with no proxy and
     * exactly two DNS entries.
     */
    private IpConfig buildStaticConfig(DhcpInfo dhcpInfo) {
        String ipAddress = "";
        StaticIpConfig staticConfig = new StaticIpConfig();
        InetAddress ip = NetworkUtils.intToInetAddress(dhcpInfo.ipAddress);
        String str = "0.0.0.0";
        if (ip != null) {
            ipAddress = ip.getHostAddress();
            if (TextUtils.isEmpty(ipAddress)) {
                return null;
            }
            staticConfig.setIpAddress(ipAddress);
            InetAddress gw = NetworkUtils.intToInetAddress(dhcpInfo.gateway);
            String gateway = "";
            if (gw != null) {
                gateway = gw.getHostAddress();
                if (TextUtils.isEmpty(gateway)) {
                    return null;
                }
                staticConfig.setGateway(gateway);
                InetAddress netmask = NetworkUtils.intToInetAddress(dhcpInfo.netmask);
                String nm = "";
                if (netmask != null) {
                    nm = netmask.getHostAddress();
                    if (TextUtils.isEmpty(nm)) {
                        return null;
                    }
                    staticConfig.setNetmask(nm);
                    InetAddress dns1Address = NetworkUtils.intToInetAddress(dhcpInfo.dns1);
                    String dns1 = "";
                    ArrayList<String> dnss = new ArrayList<>();
                    if (dns1Address != null) {
                        dns1 = dns1Address.getHostAddress();
                        if (TextUtils.isEmpty(dns1)) {
                            return null;
                        }
                        dnss.add(dns1);
                        InetAddress dns2Address = NetworkUtils.intToInetAddress(dhcpInfo.dns2);
                        if (!(dns2Address == null || TextUtils.isEmpty(dns2Address.getHostAddress()))) {
                            str = dns2Address.getHostAddress();
                        }
                        dnss.add(str);
                        staticConfig.setDnsServers(dnss);
                        return new IpConfig(IpConfig.IpAssignment.STATIC, IpConfig.ProxySettings.NONE, staticConfig);
                    }
                    return null;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    @Override
    public void saveEthernetIpInfo(DhcpInfo dhcpInfo, String ethMode) {
        // With no service, the base class is not updated either, unlike the path below.
        if (this.aidlService == null) {
            return;
        }
        if (ethMode == null || dhcpInfo == null) {
            Log.d(TAG, "saveEthernetIpInfo: mode || dhcpInfo == null");
            return;
        }
        try {
            // 0 for "manual", 1 for "dhcp"; any other mode is treated like dhcp
            char c = 65535;
            // Compares hash values and then confirms with equals, which keeps "manual" and "dhcp"
            // apart even if another string has the same hash. Example: "manual" sets c to 0,
            // "dhcp" sets 1, and "auto" keeps 65535.
            int hashCode = ethMode.hashCode();
            if (hashCode != -1081415738) {
                if (hashCode == 3082225 && ethMode.equals("dhcp")) {
                    c = 1;
                }
            } else if (ethMode.equals("manual")) {
                c = 0;
            }
            // Only mode 0 builds a static configuration. Any other value, including unknown
            // strings, resets eth0 to DHCP.
            if (c == 0) {
                IpConfig config = buildStaticConfig(dhcpInfo);
                if (config != null) {
                    this.aidlService.setConfiguration("eth0", config);
                } else {
                    // Nothing is sent to the service here, but the base class below still stores
                    // the rejected values.
                    Log.e(TAG, "saveEthernetIpInfo: params error");
                }
            } else {
                this.aidlService.setConfiguration("eth0", new IpConfig(IpConfig.IpAssignment.DHCP, IpConfig.ProxySettings.NONE, null));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Runs after the remote attempt, even when it threw RemoteException or buildStaticConfig
        // returned null.
        super.saveEthernetIpInfo(dhcpInfo, ethMode);
    }

    @Override
    public void setEthernetMode(String ethMode) {
        if (this.aidlService == null) {
            return;
        }
        try {
            if (ethMode != null) {
                // Only "dhcp" changes the remote configuration. "manual" and other values reach
                // only the base class, since static addresses are sent to the service only through
                // saveEthernetIpInfo.
                if (ethMode.equals("dhcp")) {
                    this.aidlService.setConfiguration("eth0", new IpConfig(IpConfig.IpAssignment.DHCP, IpConfig.ProxySettings.NONE, null));
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.setEthernetMode(ethMode);
    }
}
