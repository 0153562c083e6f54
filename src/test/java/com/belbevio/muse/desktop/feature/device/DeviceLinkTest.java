/*
 * Registers a device service for DeviceAdaptor.ACTION in the shadow package manager and binds that
 * intent to a DeviceServiceHost. It then starts the main screen and waits up to 5000 ms for the
 * adaptor to connect. The status is read through the adaptor's service while the link is up, and
 * from the host itself after disconnect.
 */
package com.belbevio.muse.desktop.feature.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.AppHost;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.device.aidl.DeviceServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen links the device service and tells it MAD runs; the link's end tells it MAD stopped. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {

    @Test
    public void mainScreenConnectsTheDeviceService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName cn = new ComponentName("com.belbevio.device", "com.belbevio.device.DeviceService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(cn);
        shadowOf(app.getPackageManager()).addIntentFilterForService(cn, new IntentFilter(DeviceAdaptor.ACTION));
        DeviceServiceHost device = new DeviceServiceHost();
        // The host is handed out for a bind intent that carries this action together with this
        // component.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(DeviceAdaptor.ACTION).setComponent(cn), cn, device);
        AppHost host = new AppHost();
        ActivityController<MainActivity> c = host.start(null);
        DeviceAdaptor adaptor = AppComponent.get().deviceAdaptor.get();
        host.runUntil(adaptor::isConnected, 5000);
        // While linked, the status reports mad as true and mic as 0.
        assertEquals("{\"mic\":0,\"mad\":true}", adaptor.getService().getDeviceStatus());
        adaptor.disconnect();
        // After disconnect the adaptor no longer holds the service, so the status is read from the
        // host directly.
        assertEquals("{\"mic\":0,\"mad\":false}", device.getDeviceStatus());
        c.pause().stop().destroy();
    }
}
