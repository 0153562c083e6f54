/*
 * Toggles switch rows on the device and database settings pages and checks three effects in order:
 * the value stored in the "settings" preferences, the dialog or message that follows, and, for
 * switches backed by the server, the request body the harness server logged in pages.requests.
 * Dialogs are read as the latest one Robolectric saw, so each check must come after the dialog it
 * expects has been shown.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.belbevio.muse.desktop.App;
import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.belbevio.muse.desktop.ui.ott.setting.udisk.OttUdiskAddSongFragment;
import com.origjoy.local.ktv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** Switch rows store their value, then ask what the page asks (reboot, restart, the server). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1080dp-land-mdpi")
public class SettingsSwitchTest {
    private SettingsPages pages;

    @Before
    public void setUp() throws Exception {
        pages = new SettingsPages();
    }

    @After
    public void tearDown() {
        pages.close();
    }

    /**
     * The most recently shown dialog, whether or not it is still showing.
     */
    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private String message() {
        return ((TextView) dialog().findViewById(R.id.text_message)).getText().toString();
    }

    @Test
    public void deviceSwitchesStoreAndAskToRebootOrRestart() throws Exception {
        OttSettingsFragment page = pages.open(SettingPage.PAGE_DEVICE);
        SharedPreferences settings = pages.activity.getSharedPreferences("settings", Context.MODE_PRIVATE);

        // switches are tinted with the theme's accent (AppCompat's dark theme: #80CBC4)
        SwitchCompat reboot = pages.row(page, R.string.setting_auto_reboot).findViewById(R.id.switcher);
        assertEquals(0xFF80CBC4, reboot.getThumbTintList().getColorForState(new int[]{android.R.attr.state_checked}, 0));
        pages.toggle(page, R.string.setting_auto_reboot);
        // getBoolean defaults to false here, so true proves the toggle stored the key.
        assertTrue(settings.getBoolean("auto_reboot", false));
        assertEquals(pages.activity.getString(R.string.setting_success_reboot_tip), message());
        dialog().findViewById(R.id.button_confirm).performClick();
        // Confirming the tip's dialog reboots: the PowerManager shadow counts one reboot.
        assertEquals(1, shadowOf(pages.activity.getSystemService(PowerManager.class)).getTimesRebooted());

        // on a new box the switch shows what a crash does: the app starts again
        assertTrue(((SwitchCompat) pages.row(page, R.string.setting_auto_restart).findViewById(R.id.switcher)).isChecked());
        pages.toggle(page, R.string.setting_auto_restart);
        // The default here is true, so false can only come from a stored value, not from a missing
        // key.
        assertFalse(settings.getBoolean("auto_restart", true));
        assertEquals(pages.activity.getString(R.string.setting_success_restart_tip), message());
        // Dismissed so that the restart_app toggle's dialog is the next one message reads.
        dialog().dismiss();
        pages.toggle(page, R.string.setting_restart_app);
        assertTrue(settings.getBoolean("restart_app", false));
        assertEquals(pages.activity.getString(R.string.setting_success_restart_tip), message());

        // switched off: a crash after five minutes leaves the app ended
        App app = (App) RuntimeEnvironment.getApplication();
        // Clears the activities started so far, so a restart from the crash handler would be the
        // only one queued.
        shadowOf(app).clearNextStartedActivities();
        // 301,000 ms ago is just over five minutes (300,000 ms).
        App.startTime = System.currentTimeMillis() - 301_000L;
        app.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void songRemoveAndUDiskSwitchesAskTheServer() throws Exception {
        // Song removal starts off and U-disks are allowed, so the first toggle turns removal on
        // and the U-disk switch starts checked.
        pages.answers.put("/api/v1/config/song-remove", "{\"errcode\":0,\"enable\":false,\"threshold\":0.8}");
        pages.answers.put("/api/v1/udisk/disable-config", "{\"errcode\":0,\"disable\":false}");
        OttSettingsFragment page = pages.open(SettingPage.PAGE_DATABASE);
        pages.run(500);
        // Drops the requests made while the page loaded, so poll returns the toggle's request.
        pages.requests.clear();

        pages.toggle(page, R.string.setting_song_remove_auto);
        pages.run(500);
        assertTrue(pages.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("song_remove_auto", false));
        // poll waits up to 5 s and gives null if nothing came; sent doubles as the assertion
        // message.
        String sent = pages.requests.poll(5, TimeUnit.SECONDS);
        // The body flips enable but keeps the threshold 0.8 from the server's answer.
        assertTrue(sent, sent.startsWith("/api/v1/config/song-remove {") && sent.contains("\"enable\":true") && sent.contains("\"threshold\":0.8"));
        pages.until(() -> pages.activity.getString(R.string.setting_song_remove_update_success).equals(message()));

        // U-disks are let in: their add-song page opens from its row
        pages.click(page, R.string.setting_udisk_add_song);
        // The add-song page sits in the activity's fragment manager, not under the main screen,
        // and is found by its class-name tag.
        OttUdiskAddSongFragment addSong = (OttUdiskAddSongFragment) pages.activity.getSupportFragmentManager()
                .findFragmentByTag(OttUdiskAddSongFragment.class.getName());
        addSong.close();
        pages.run(300);
        // turning the switch off asks, then shuts them out and reads the setting again
        SwitchCompat udisk = pages.row(page, R.string.setting_udisk_config).findViewById(R.id.switcher);
        assertTrue(udisk.isChecked());
        pages.toggle(page, R.string.setting_udisk_config);
        assertEquals(pages.activity.getString(R.string.setting_udisk_config_disable), message());
        // Cancel: the switch must go back to checked.
        dialog().findViewById(R.id.button_cancel).performClick();
        pages.run(300);
        assertTrue(((SwitchCompat) pages.row(page, R.string.setting_udisk_config).findViewById(R.id.switcher)).isChecked());

        pages.requests.clear();
        // Changed before confirming, so the read that follows the change returns disable true and
        // the switch turns off.
        pages.answers.put("/api/v1/udisk/disable-config", "{\"errcode\":0,\"disable\":true}");
        pages.toggle(page, R.string.setting_udisk_config);
        dialog().findViewById(R.id.button_confirm).performClick();
        // The change carries disable as 1; the read that follows is the same path with an empty
        // body, hence the trailing space in the next check.
        assertEquals("/api/v1/udisk/disable-config {\"disable\":1}", pages.requests.poll(5, TimeUnit.SECONDS));
        // the setting is read again once the server took it
        pages.until(() -> pages.requests.contains("/api/v1/udisk/disable-config "));
        pages.until(() -> !((SwitchCompat) pages.row(page, R.string.setting_udisk_config).findViewById(R.id.switcher)).isChecked());
        assertFalse(dialog().isShowing());
    }
}
