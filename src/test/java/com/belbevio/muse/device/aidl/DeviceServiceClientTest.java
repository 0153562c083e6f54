/*
 * Binds DeviceAdaptor to a DeviceServiceHost that Robolectric hands out for the adaptor's intent.
 * It then checks that the client's calls arrive at the host and that commands come back through a
 * listener. The connection exists only after the main looper idles, so getService is read both
 * before and after that.
 */
package com.belbevio.muse.device.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import com.belbevio.muse.desktop.feature.device.DeviceAdaptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's device link bound to the device service; calls go through the AIDL Proxy and Stub. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceServiceClientTest {

    @Test
    public void boundClientTalksToTheDevice() throws RemoteException {
        Application app = RuntimeEnvironment.getApplication();
        DeviceServiceHost device = new DeviceServiceHost();
        Intent intent = new Intent(DeviceAdaptor.ACTION).setPackage("device.host");
        // Any bind with this intent's action and package returns this host under the given
        // component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("device.host", "DeviceService"), device);
        DeviceAdaptor adaptor = new DeviceAdaptor(app, intent);
        assertNull(adaptor.getService());
        adaptor.connect();
        // Idling delivers the service connection; until then getService is null.
        shadowOf(Looper.getMainLooper()).idle();
        IDeviceService client = adaptor.getService();
        List<String> received = new ArrayList<>();
        client.addCmdListener(new IDeviceCmdListener.DeviceCmdListenerStub() {
            @Override
            public void onCmd(String cmd) {
                received.add(cmd);
            }
        });
        // A null listener is accepted and adds nothing to what is received.
        client.addCmdListener(null);
        client.send("{\"cmd\":\"volume\",\"value\":5}");
        client.onMadStart();
        assertEquals("{\"mic\":0,\"mad\":true}", client.getDeviceStatus());
        client.sendTestCmd("{\"cmd\":\"test\"}");
        client.onMadStop();
        client.getMicBattery();
        assertEquals("{\"mic\":0,\"mad\":false}", client.getDeviceStatus());
        // Only sendTestCmd reaches the listener, while send lands in the host's sent list.
        // onMadStart and onMadStop switch the mad field in the status, and getMicBattery leaves it
        // unchanged.
        assertEquals(Arrays.asList("{\"cmd\":\"test\"}"), received);
        assertEquals(Arrays.asList("{\"cmd\":\"volume\",\"value\":5}"), device.sent);
    }
}
