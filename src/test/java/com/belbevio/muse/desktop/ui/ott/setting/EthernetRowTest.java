/*
 * Robolectric test checking that the network settings page reads eth0's configuration from the
 * TSSystemServiceHost singleton each time the page is opened. It sets a static address, opens the
 * page, switches the same interface to DHCP, goes back, and reopens the page through its settings
 * row. The finally block restores DHCP and closes the pages, so the shared singleton is left in
 * the same state whether the assertions pass or fail.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.origjoy.local.ktv.R;
import com.pelmezo.ktv.tssystemservice_pangolin.IpConfig;
import com.pelmezo.ktv.tssystemservice_pangolin.StaticIpConfig;
import com.pelmezo.ktv.tssystemservice_pangolin.TSSystemServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The network page shows eth0 as the system service holds it: a static address, then DHCP. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1080dp-land-mdpi")
public class EthernetRowTest {

    @Test
    public void networkPageShowsEth0FromTheSystemService() throws Exception {
        // A process-wide singleton, so its eth0 setting outlives this test unless it is restored.
        TSSystemServiceHost system = TSSystemServiceHost.getInstance();
        StaticIpConfig fixed = new StaticIpConfig();
        fixed.setIpAddress("192.168.1.20");
        fixed.setNetmask("255.255.255.0");
        fixed.setGateway("192.168.1.1");
        fixed.setDnsServers(new ArrayList<>(Arrays.asList("8.8.8.8")));
        system.setConfiguration("eth0", new IpConfig(IpConfig.IpAssignment.STATIC, IpConfig.ProxySettings.NONE, fixed));
        SettingsPages pages = new SettingsPages();
        try {
            // The row's end text is the interface name, manual, and the address.
            assertEquals("eth0 manual 192.168.1.20", endText(pages, pages.open(SettingPage.PAGE_NETWORK)));
            system.setConfiguration("eth0", new IpConfig(IpConfig.IpAssignment.DHCP, IpConfig.ProxySettings.NONE, null));
            pages.activity.onBackPressed();
            // Lets the back navigation finish before the network row is clicked again.
            pages.run(300);
            pages.click(pages.top(), R.string.page_settings_network);
            // Reopening the page shows the new DHCP mode, so the page reads the service anew each
            // time it opens.
            assertEquals("eth0 dhcp", endText(pages, pages.top()));
        } finally {
            system.setConfiguration("eth0", new IpConfig(IpConfig.IpAssignment.DHCP, IpConfig.ProxySettings.NONE, null));
            pages.close();
        }
    }

    /**
     * Finds the ethernet row on the page and returns its end text.
     */
    private static String endText(SettingsPages pages, androidx.fragment.app.Fragment page) {
        return ((TextView) pages.row(page, R.string.setting_ethernet).findViewById(R.id.text_end)).getText().toString();
    }
}
