// Stand-in for the device service app (host) behind IDeviceService: no device is attached; it
// keeps the commands sent to it and whether MAD runs, and plays test commands back to the
// registered listeners as if the device had sent them.
package com.belbevio.muse.device.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class DeviceServiceHost extends IDeviceService.Stub {
    private final List<IDeviceCmdListener> listeners = new ArrayList<>();
    public final List<String> sent = new ArrayList<>();
    private boolean madRunning;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public synchronized void send(String cmd) {
        sent.add(cmd);
    }

    /** No microphone is attached, so there is no battery level to report. */
    @Override
    public void getMicBattery() {
    }

    @Override
    public void sendTestCmd(String json) throws RemoteException {
        List<IDeviceCmdListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (IDeviceCmdListener listener : copy) {
            listener.onCmd(json);
        }
    }

    @Override
    public synchronized String getDeviceStatus() {
        return "{\"mic\":0,\"mad\":" + madRunning + "}";
    }

    @Override
    public synchronized void addCmdListener(IDeviceCmdListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void onMadStart() {
        madRunning = true;
    }

    @Override
    public synchronized void onMadStop() {
        madRunning = false;
    }
}
