/*
 * Checks LicenseViewModel against a LicenseServerHost in two states: first it answers and refuses,
 * then it is closed and cannot be reached. The view model gets the account feature and a
 * LocalConfig through LicenseViewModelFactory. next waits for the licence LiveData to hold a new
 * object, because each refreshLicense result arrives later.
 */
package com.belbevio.muse.desktop.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belbevio.muse.desktop.data.LocalConfig;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.device.DeviceRepository;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.network.ApiClient;
import com.belbevio.muse.desktop.network.LicenseServerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The licence comes from the account feature's licence server; the refusing stand-in grants none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseViewModelTest {

    /**
     * Polls up to 750 times, 20 ms apart (about 15 s), idling the main looper each time and
     * comparing by identity. If nothing changes it returns the old value, and the assertions that
     * follow fail.
     */
    private static License next(LicenseViewModel vm, License before) throws InterruptedException {
        for (int i = 0; i < 750 && vm.getLicense().getValue() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return vm.getLicense().getValue();
    }

    @Test
    public void refusedOrUnreachableServerGivesNoLicence() throws Exception {
        LicenseServerHost server = new LicenseServerHost(0);
        AccountFeature account = new AccountFeature();
        account.setLicenseServer(ApiClient.create(server.getUrl()), new DeviceRepository("eth0"));
        Application app = RuntimeEnvironment.getApplication();
        LicenseViewModel vm = LicenseViewModelFactory.create(() -> account, () -> new LocalConfig(app)).createViewModel();

        vm.refreshLicense();
        // With null as the old value, the wait ends at the first licence posted.
        License refused = next(vm, null);
        assertNotNull(refused);
        assertFalse(refused.isValid());
        assertEquals("licence refused", refused.getMessage());
        assertFalse(vm.supportsGiftCode());

        server.close();
        // until its thread has left accept(), the closed server may still take one more connection
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("licence-server")) {
                thread.join();
            }
        }
        vm.refreshLicense();
        // The refused licence is passed as the old value, so the wait lasts until a new object
        // arrives; its message must differ from the refusal.
        License unreachable = next(vm, refused);
        assertFalse(unreachable.isValid());
        assertNotEquals("licence refused", unreachable.getMessage());
    }
}
