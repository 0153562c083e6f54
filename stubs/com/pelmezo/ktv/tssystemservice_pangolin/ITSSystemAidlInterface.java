// Stand-in for the AIDL interface of the vendor system app "tssystemservice_pangolin" (host).
package com.pelmezo.ktv.tssystemservice_pangolin;

import android.os.IInterface;
import android.os.RemoteException;

public interface ITSSystemAidlInterface extends IInterface {
    boolean isAvailable(String iface) throws RemoteException;

    String[] getAvailableInterfaces() throws RemoteException;

    IpConfig getConfiguration(String iface) throws RemoteException;

    void setConfiguration(String iface, IpConfig config) throws RemoteException;
}
