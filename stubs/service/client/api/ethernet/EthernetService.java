// Stand-in for the vendor Ethernet system service's client interface (host; not served by any registry).
package service.client.api.ethernet;

import android.os.RemoteException;

import com.pelmezo.ktv.tssystemservice_pangolin.IpConfig;

public interface EthernetService {
    boolean isAvailable(String iface) throws RemoteException;

    void setEthernetEnabled(boolean enable) throws RemoteException;

    String[] getDeviceNameList() throws RemoteException;

    IpConfig getIpConfiguration(String iface) throws RemoteException;

    void setIpConfiguration(String iface, IpConfig config) throws RemoteException;
}
