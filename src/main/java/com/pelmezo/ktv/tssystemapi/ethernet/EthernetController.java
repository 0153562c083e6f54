/*
 * Adapts the Ethernet settings calls of EthernetApiBase to an EthernetService taken from an
 * EthernetManager, with all IP configuration aimed at interface "eth0". Each override first checks
 * whether the service exists; reads fall back to the base implementation when it is missing or a
 * RemoteException occurs, while writes just return. Modes are the strings "dhcp" and "manual". On
 * save, DhcpInfo integers are turned into a STATIC IpConfig with buildStaticConfig, and
 * getSavedEthernetIpInfo reverses this by turning the stored strings back into DhcpInfo integers.
 */
package com.pelmezo.ktv.tssystemapi.ethernet;

import android.net.DhcpInfo;
import android.net.NetworkUtils;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.pelmezo.ktv.tssystemapi.codec2.EthernetApiBase;
import com.pelmezo.ktv.tssystemservice_pangolin.IpConfig;
import com.pelmezo.ktv.tssystemservice_pangolin.StaticIpConfig;

import service.client.api.ethernet.EthernetService;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * @Description 以太网设置适配
 * */

public class EthernetController extends EthernetApiBase {
    /**
     * Stays null when reading the manager's field throws. Every method checks it before making a
     * remote call.
     */
    private EthernetService service;
    /**
     * Every getIpConfiguration and setIpConfiguration call uses this name. The availability check
     * and the device list do not.
     */
    private final String interfaceName = "eth0";

    /**
     * If manager is null, the field read throws NullPointerException, the catch logs it and the
     * controller runs with no service.
     */
    public EthernetController(EthernetManager  manager) {
        service = null;
        try {
            service = manager.ethernetService;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the service with an empty name. The base answer is used only when there is no service
     * or the call throws RemoteException.
     */
    @Override
    public boolean isAvailable() {

        Log.d(TAG,"isAvailable: ");
        if(null == service){
            return super.isAvailable();
        }
        try {
            return service.isAvailable("");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.isAvailable();
    }




    /**
     * With no service this does nothing and never reaches the base class. A remote failure is only
     * logged.
     */
    @Override
    public void enableEthernet(boolean setEnable) {
        Log.i(TAG,"enableEthernet: setEnable="+setEnable);
        if(service == null){
            return;
        }
        try {
            service.setEthernetEnabled(setEnable);
        } catch (RemoteException e) {
            Log.e(TAG, "enableEthernet: ", e);
            e.printStackTrace();
        }
    }


    /**
     * Whatever the service returns, including null, is passed straight through. The base list is
     * used only when there is no service or the call fails remotely.
     */
    @Override
    public String[] getDeviceNameList() {
        String[] result = null;
        if(null == service){
            return super.getDeviceNameList();
        }
        Log.d(TAG,"getDeviceNameList: ");
        try {
            result = service.getDeviceNameList();
        } catch (RemoteException e) {
            e.printStackTrace();
            return super.getDeviceNameList();
        }
        return result;
    }


    /**
     * DHCP and UNASSIGNED map to "dhcp" and every other assignment, such as STATIC, maps to
     * "manual". A null config or null assignment falls through to the base mode, and "dhcp" is
     * used if the base returns null.
     */
    @Override
    public String getEthernetMode() {
        Log.d(TAG,"getEthernetMode: ");
        String mode = "dhcp";
        if(service == null){
            return super.getEthernetMode() !=null?super.getEthernetMode():mode;
        }
        try {
            IpConfig ipConfig = service.getIpConfiguration(interfaceName);
            if(null != ipConfig){
                IpConfig.IpAssignment ipAssignment = ipConfig.getIpAssignment();
                if(null != ipAssignment){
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
        return super.getEthernetMode() !=null?super.getEthernetMode():mode;
    }

    /**
     * Returns early without touching the base class when the service, mode or dhcpInfo is missing.
     * Otherwise the base is updated after the service write, even if that write threw
     * RemoteException.
     */
    @Override
    public void saveEthernetIpInfo(DhcpInfo dhcpInfo, String mode) {
        Log.d(TAG,"saveEthernetIpInfo: mode="+mode);
        if(service == null){
            return;
        }
        if(mode == null || dhcpInfo == null){
            Log.d(TAG,"saveEthernetIpInfo: mode || dhcpInfo == null");
            return;
        }
        try {
            switch (mode) {
                case "manual":
                    //configure manual network information
                    IpConfig settings = buildStaticConfig(dhcpInfo);
                    // buildStaticConfig returns null when any required address converts to an
                    // empty string, and then nothing is sent to the service.
                    if(null != settings){
                        IpConfig ipConfig = settings;
                        service.setIpConfiguration(interfaceName, ipConfig);
                    }else{
                        Log.e(TAG,"saveEthernetIpInfo: params error");
                    }
                    break;
                case "dhcp":
                default:
                    //any other mode is saved as DHCP
                    IpConfig config = new IpConfig(IpConfig.IpAssignment.DHCP, IpConfig.ProxySettings.NONE, null);
                    service.setIpConfiguration(interfaceName, config);
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.saveEthernetIpInfo(dhcpInfo, mode);
    }

    /**
     * Returns null unless the assignment is STATIC with a static config whose first DNS is
     * non-empty and contains a '.'. Base data is used only when there is no service, no IP
     * configuration, or an exception occurs.
     */
    @Override
    public DhcpInfo getSavedEthernetIpInfo() {
        Log.d(TAG,"getSavedEthernetIpInfo: ");
        DhcpInfo result = null;
        if(null == service){
            return super.getSavedEthernetIpInfo();
        }
        try {
            IpConfig ipConfig = service.getIpConfiguration(interfaceName);
            if(null == ipConfig){
                return super.getSavedEthernetIpInfo();
            }
            Log.d(TAG,"ipConfig.getIpAssignment():"+ipConfig.getIpAssignment());
            if(ipConfig.getIpAssignment() != IpConfig.IpAssignment.STATIC){
                return null;
            }else{
                StaticIpConfig mStaticIpConfig = ipConfig.getStaticIpConfiguration();
                if(null == mStaticIpConfig){
                    return result;
                }
                // Any of address, netmask or gateway that is empty keeps its int field at 0.
                DhcpInfo dhcpInfo = new DhcpInfo();
                String addr = mStaticIpConfig.getIpAddress();
                String mask = mStaticIpConfig.getNetmask();
                String gateway = mStaticIpConfig.getGateway();
                ArrayList<String> dns = mStaticIpConfig.getDnsServers();
                String dns1;
                String dns2 = "0.0.0.0";
                if(!TextUtils.isEmpty(addr)){
                    // getByName also accepts host names; if it cannot resolve one,
                    // UnknownHostException sends the method to the base fallback.
                    dhcpInfo.ipAddress = NetworkUtils.inetAddressToInt((Inet4Address) InetAddress.getByName(addr));
                }
                if(!TextUtils.isEmpty(mask)){
                    dhcpInfo.netmask = NetworkUtils.inetAddressToInt((Inet4Address) InetAddress.getByName(mask));
                }
                if(!TextUtils.isEmpty(gateway)){
                    dhcpInfo.gateway = NetworkUtils.inetAddressToInt((Inet4Address) InetAddress.getByName(gateway));
                }
                if(dns != null && dns.size() > 0){
                    dns1 = dns.get(0);
                    // An entry with no '.', such as "::1", makes the whole result null instead of
                    // a partial DhcpInfo.
                    if(!TextUtils.isEmpty(dns1) && dns1.contains(".")){
                        if(dns.size() > 1){
                            String tmpDns = dns.get(1);
                            if(!TextUtils.isEmpty(tmpDns) && tmpDns.contains(".")){
                                dns2 = tmpDns;
                            }
                        }
                        int dns1Value = NetworkUtils.inetAddressToInt((Inet4Address) InetAddress.getByName(dns1));
                        Log.d(TAG,"dns1Value:"+dns1Value);
                        int dns2Value = NetworkUtils.inetAddressToInt((Inet4Address) InetAddress.getByName(dns2));
                        Log.d(TAG,"dns2Value:"+dns2Value);
                        dhcpInfo.dns1 = dns1Value;
                        dhcpInfo.dns2 = dns2Value;
                    }else{
                        return null;
                    }
                }else{
                    return null;
                }
                result = dhcpInfo;
                return result;
            }
        } catch (RemoteException | UnknownHostException e) {
            e.printStackTrace();
        }
        return super.getSavedEthernetIpInfo();
    }

    /**
     * Only "dhcp" is written to the service; "manual" and unknown modes leave the service as it
     * is. The base class is updated whenever a service exists, even after a RemoteException.
     */
    @Override
    public void setEthernetMode(String mode) {
        if(service == null){
            return;
        }
        try {
            if(null != mode){
                switch (mode) {
                    case "manual":
                        //nothing
                        break;
                    case "dhcp":
                        IpConfig config = new IpConfig(IpConfig.IpAssignment.DHCP, IpConfig.ProxySettings.NONE, null);
                        service.setIpConfiguration(interfaceName, config);
                        break;

                    default:
                        //nothing
                        break;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.setEthernetMode(mode);
    }


    /**
     * Reads the ip, gateway, netmask and dns1 integers and turns them back into address strings.
     * If any of them gives no address or an empty string, the method returns null.
     */
    private IpConfig buildStaticConfig(DhcpInfo info){
        String addr;
        String mask;
        String gateway;
        String dns1;
        ArrayList<String> dns;
        StaticIpConfig settings = new StaticIpConfig();
        InetAddress address = NetworkUtils.intToInetAddress(info.ipAddress);
        if(null != address){
            addr = address.getHostAddress();
        }else{
            return null;
        }
        if(!TextUtils.isEmpty(addr)){
            settings.setIpAddress(addr);
        }else{
            return null;
        }
        address = NetworkUtils.intToInetAddress(info.gateway);
        if(null != address){
            gateway = address.getHostAddress();
        }else{
            return null;
        }
        if(!TextUtils.isEmpty(gateway)){
            settings.setGateway(gateway);
        }else{
            return null;
        }
        address = NetworkUtils.intToInetAddress(info.netmask);
        if(null != address){
            mask = address.getHostAddress();
        }else{
            return null;
        }
        if(!TextUtils.isEmpty(mask)){
            settings.setNetmask(mask);
        }else{
            return null;
        }
        address = NetworkUtils.intToInetAddress(info.dns1);
        dns = new ArrayList<>();
        if(null != address){
            dns1 = address.getHostAddress();
        }else{
            return null;
        }
        if(!TextUtils.isEmpty(dns1)){
            dns.add(dns1);
        }else{
            return null;
        }
        address = NetworkUtils.intToInetAddress(info.dns2);
        if(address != null && !TextUtils.isEmpty(address.getHostAddress())){
            dns1 = address.getHostAddress();
        }else{
            dns1 = "0.0.0.0";
        }
        dns.add(dns1);
        settings.setDnsServers(dns);
        // Static settings are always saved with no proxy.
        IpConfig result = new IpConfig(IpConfig.IpAssignment.STATIC, IpConfig.ProxySettings.NONE, settings);
        return result;
    }
}
