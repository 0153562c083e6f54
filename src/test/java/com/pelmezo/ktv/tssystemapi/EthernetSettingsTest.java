/*
 * Runs the same eth0 round trip through three EthernetApiBase adapters, each over its own
 * TSSystemServiceHost. A fresh device reports DHCP. A saved static DhcpInfo shows up in the host's
 * configuration as dotted strings and reads back unchanged. Switching to DHCP drops the saved
 * info. A second test gives an adapter no service and checks its fallback answers.
 */
package com.pelmezo.ktv.tssystemapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.DhcpInfo;

import com.pelmezo.ktv.tssystemapi.codec2.EthernetApiBase;
import com.pelmezo.ktv.tssystemapi.ethernet.EthernetController;
import com.pelmezo.ktv.tssystemapi.ethernet.EthernetManager;
import com.pelmezo.ktv.tssystemapi.ethernet.aidl.AidlEthernetManager;
import com.pelmezo.ktv.tssystemapi.ethernet2.EthernetAidlManager;
import com.pelmezo.ktv.tssystemapi.ethernet2.EthernetContext;
import com.pelmezo.ktv.tssystemservice_pangolin.StaticIpConfig;
import com.pelmezo.ktv.tssystemservice_pangolin.TSSystemServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Static and DHCP settings of eth0 saved through each adapter and read back from the system service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EthernetSettingsTest {

    /**
     * For example, ip(192, 168, 1, 20) is 20 << 24 | 1 << 16 | 168 << 8 | 192.
     */
    private static int ip(int a, int b, int c, int d) {
        return d << 24 | c << 16 | b << 8 | a; // DhcpInfo packs the first octet lowest
    }

    @Test
    public void staticThenDhcpOfEth0RoundTrips() {
        // One host per adapter, matched by index below, so each adapter's saved settings are read
        // from the host it wrote to.
        TSSystemServiceHost[] hosts = {new TSSystemServiceHost(), new TSSystemServiceHost(), new TSSystemServiceHost()};
        EthernetApiBase[] apis = {new EthernetController(new EthernetManager(hosts[0])),
                new EthernetAidlManager(new EthernetContext(hosts[1])),
                new AidlEthernetManager(new EthernetContext(hosts[2]))};
        for (int i = 0; i < apis.length; i++) {
            EthernetApiBase api = apis[i];
            assertTrue(api.isAvailable());
            assertArrayEquals(new String[]{"eth0"}, api.getDeviceNameList());
            assertEquals("dhcp", api.getEthernetMode());
            DhcpInfo info = new DhcpInfo();
            info.ipAddress = ip(192, 168, 1, 20);
            info.netmask = ip(255, 255, 255, 0);
            info.gateway = ip(192, 168, 1, 1);
            info.dns1 = ip(8, 8, 8, 8);
            api.saveEthernetIpInfo(info, "manual");
            // Reads the host directly, not only through the adapter, so the adapter must really
            // write to the service.
            StaticIpConfig held = hosts[i].getConfiguration("eth0").getStaticIpConfiguration();
            assertEquals("192.168.1.20", held.getIpAddress());
            assertEquals("0.0.0.0", held.getDnsServers().get(1));
            assertEquals("manual", api.getEthernetMode());
            DhcpInfo back = api.getSavedEthernetIpInfo();
            assertEquals(info.ipAddress, back.ipAddress);
            assertEquals(info.netmask, back.netmask);
            assertEquals(info.gateway, back.gateway);
            assertEquals(info.dns1, back.dns1);
            assertEquals(0, back.dns2);
            api.setEthernetMode("dhcp");
            assertEquals("dhcp", api.getEthernetMode());
            assertNull(api.getSavedEthernetIpInfo());
        }
    }

    @Test
    public void withoutServiceTheBaseAnswers() {
        // With a null host, the adapter reports itself unavailable, leaves the mode at DHCP after
        // the save, and has no saved info.
        EthernetApiBase api = new EthernetAidlManager(new EthernetContext(null));
        assertFalse(api.isAvailable());
        api.saveEthernetIpInfo(new DhcpInfo(), "manual");
        assertEquals("dhcp", api.getEthernetMode());
        assertNull(api.getSavedEthernetIpInfo());
    }
}
