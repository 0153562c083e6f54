package com.belbevio.muse.desktop.feature.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.belbevio.muse.device.aidl.IDeviceService;

/**
 * The link to the external device service (microphones and other venue hardware): the installed
 * service that answers the given intent is bound by connect(); the connection stays until
 * disconnect().
 */
public class DeviceAdaptor {
    /** The device service is bound by its interface name. */
    public static final String ACTION = "com.belbevio.muse.device.aidl.IDeviceService";

    private final Context context;
    private final Intent intent;
    private volatile IBinder binder;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            // the device service learns that MAD (this app) runs
            try {
                getService().onMadStart();
            } catch (RemoteException e) {
                timber.log.Timber.w(e, "onMadStart");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    public DeviceAdaptor(Context context, Intent intent) {
        this.context = context.getApplicationContext();
        this.intent = intent;
    }

    public synchronized boolean connect() {
        if (!bound) {
            // a service is bound by its package or component: an intent that names neither is
            // pointed at the installed service that answers it
            Intent explicit = intent;
            if (intent.getComponent() == null && intent.getPackage() == null) {
                ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
                if (info == null || info.serviceInfo == null) {
                    return false;
                }
                explicit = new Intent(intent).setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
            bound = context.bindService(explicit, connection, Context.BIND_AUTO_CREATE);
        }
        return bound;
    }

    public IBinder getBinder() {
        return binder;
    }

    /** The device service over the bound binder; null while not connected. */
    public IDeviceService getService() {
        return IDeviceService.Stub.asInterface(binder);
    }

    public boolean isConnected() {
        IBinder b = binder;
        return b != null && b.isBinderAlive();
    }

    public synchronized void disconnect() {
        if (bound) {
            bound = false;
            IDeviceService service = getService();
            try {
                if (service != null) {
                    service.onMadStop();
                }
            } catch (RemoteException e) {
                timber.log.Timber.w(e, "onMadStop");
            }
            binder = null;
            context.unbindService(connection);
        }
    }
}
