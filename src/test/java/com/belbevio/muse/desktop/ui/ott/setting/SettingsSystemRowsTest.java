/*
 * Drives rows whose effects land outside the settings list: the rotation choice in system settings
 * and a reboot, EQ values stored as JSON in the "settings" preferences, the song-remove threshold
 * sent to the harness server, and the reset and clear-data actions on the common page. Dialogs are
 * reached through dialog, pick and row imported from SettingsDialogTest. Each choice is followed
 * by until or a click helper, so the app clock moves on before results are read.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import static com.belbevio.muse.desktop.ui.ott.setting.SettingsDialogTest.dialog;
import static com.belbevio.muse.desktop.ui.ott.setting.SettingsDialogTest.pick;
import static com.belbevio.muse.desktop.ui.ott.setting.SettingsDialogTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.origjoy.local.ktv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Rows that reach the box (rotation, EQ, disks) and the settings as a whole (reset, clear). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1080dp-land-mdpi")
public class SettingsSystemRowsTest {
    private SettingsPages pages;
    /**
     * The app's "settings" preferences, read and written directly to set up and check rows.
     */
    private SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        pages = new SettingsPages();
        settings = pages.activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        pages.close();
    }

    /**
     * Returns an empty string when the latest dialog has no message view, so until conditions stay
     * false instead of throwing.
     */
    private static String message() {
        android.widget.TextView text = dialog().findViewById(R.id.text_message);
        return text == null ? "" : text.getText().toString();
    }

    private String s(int res, Object... args) {
        return pages.activity.getString(res, args);
    }

    @Test
    public void displayRotationIsStoredThenTheBoxReboots() throws Exception {
        // Starts at rotation 0, so picking portrait has to write 1.
        Settings.System.putInt(pages.activity.getContentResolver(), Settings.System.USER_ROTATION, 0);
        // A stored template, so the test can see it removed by the rotation change.
        pages.activity.getSharedPreferences("template", Context.MODE_PRIVATE).edit().putString("current", "blue").commit();
        OttSettingsFragment page = pages.open(SettingPage.PAGE_DISPLAY);
        pages.click(page, R.string.setting_display_rotation);
        pick(s(R.string.rotation_portrait));
        assertEquals(s(R.string.setting_display_rotation_reboot), message());
        assertEquals(s(R.string.setting_reboot), ((TextView) dialog().findViewById(R.id.button_confirm)).getText().toString());
        dialog().findViewById(R.id.button_confirm).performClick();
        pages.until(() -> shadowOf(pages.activity.getSystemService(PowerManager.class)).getTimesRebooted() == 1);
        assertEquals(1, Settings.System.getInt(pages.activity.getContentResolver(), Settings.System.USER_ROTATION));
        // landscape to portrait: the template is chosen anew after the reboot
        assertFalse(pages.activity.getSharedPreferences("template", Context.MODE_PRIVATE).contains("current"));
    }

    @Test
    public void audioEqBoostAndReset() throws Exception {
        OttSettingsFragment page = pages.open(SettingPage.PAGE_AUDIO);
        pages.click(page, R.string.setting_audio_eq);
        Dialog eq = dialog();
        // After this pick the stored boosts hold 2 in the second slot; the next pick raises it to
        // 4, and reset stores type "0" with all zeros.
        pick(eq, s(R.string.eq_band, 2, 0));
        pages.until(() -> s(R.string.setting_eq_set_custom_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"type\":\"8\",\"boosts\":[0,2,0,0,0]}", settings.getString("audio_eq", ""));
        // the next click only once the dialog shows the answer (until then the app's loading view covers it)
        pick(eq, s(R.string.eq_band, 2, 2));
        // Waits for the row to show the new value, so the stored JSON is checked only after the
        // answer arrived.
        pages.until(() -> row(eq, s(R.string.eq_band, 2, 4)) != null);
        assertEquals("{\"type\":\"8\",\"boosts\":[0,4,0,0,0]}", settings.getString("audio_eq", ""));
        pick(eq, s(R.string.eq_reset));
        pages.until(() -> row(eq, s(R.string.eq_band, 2, 0)) != null);
        assertEquals("{\"type\":\"0\",\"boosts\":[0,0,0,0,0]}", settings.getString("audio_eq", ""));
    }

    @Test
    public void databaseDialogsAndCommonActions() throws Exception {
        // One path for the disk-path dialog to offer.
        pages.answers.put("/api/v1/disk/paths", "{\"errcode\":0,\"paths\":[\"/mnt/hdd/songs\"]}");
        pages.answers.put("/api/v1/config/song-remove", "{\"errcode\":0,\"enable\":true,\"threshold\":0.9,\"disk_usage\":0.42}");
        OttSettingsFragment page = pages.open(SettingPage.PAGE_DATABASE);
        // The checked switch shows the song-remove answer has arrived before any dialog is opened.
        pages.until(() -> ((CompoundButton) pages.row(page, R.string.setting_song_remove_auto).findViewById(R.id.switcher)).isChecked());
        pages.run(200);
        pages.click(page, R.string.setting_disk_path);
        pick("/mnt/hdd/songs");

        pages.requests.clear();
        pages.click(page, R.string.setting_song_remove_threshold);
        // disk_usage 0.42 shows as 42% in the threshold dialog; picking it leads on to the
        // percentages, and 70% is stored as 0.7, checked within 0.001 because it is a float.
        pick(s(R.string.setting_disk_usage, "42%"));
        pick("70%");
        assertEquals(0.7f, settings.getFloat("song_remove_threshold", 0), 0.001f);
        String sent = pages.requests.poll(5, TimeUnit.SECONDS);
        // The sent body keeps enable true from the server's answer next to the new threshold.
        assertTrue(sent, sent.contains("\"threshold\":0.7") && sent.contains("\"enable\":true"));
        pages.until(() -> s(R.string.setting_song_remove_update_success).equals(message()));
        // An error answer: the failure message is built from errcode and errmsg_args, as error
        // 2002: disk.
        pages.answers.put("/api/v1/config/song-remove", "{\"errcode\":2002,\"errmsg_args\":[\"disk\"]}");
        pages.click(page, R.string.setting_song_remove_threshold);
        pick("80%");
        pages.until(() -> s(R.string.setting_song_remove_update_fail, "error 2002: disk").equals(message()));

        // Opens the common page from the main screen's settings button again.
        OttSettingsFragment common = pages.open(SettingPage.PAGE_COMMON);
        // Written after the page opened, so reset has a key to remove.
        settings.edit().putBoolean("auto_reboot", true).commit();
        pages.click(common, R.string.setting_reset);
        assertFalse(settings.contains("auto_reboot"));
        // A file under external storage that clearing app data must delete.
        File report = new File(Environment.getExternalStorageDirectory(), "muse/op/data.txt");
        report.getParentFile().mkdirs();
        report.createNewFile();
        pages.click(common, R.string.setting_clear_app_data);
        assertEquals(s(R.string.setting_clear_app_data_restart_tip), message());
        dialog().findViewById(R.id.button_confirm).performClick();
        assertFalse(report.exists());
        assertTrue(shadowOf(pages.activity.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
    }
}
