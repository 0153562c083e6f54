/*
 * Checks that settings pages build their rows from static feature flags, server answers, mounted
 * volumes and system settings, and that navigation hides and restores the settings root. Each test
 * gets a fresh SettingsPages harness, which starts the app and a loopback HTTP server that answers
 * by path. Answers must be put before a page is opened, because a path with no answer gets only
 * {"errcode":0}. Rows are found by title through pages.row, which scrolls the list one position at
 * a time, and the app clock is moved on with run or until before any result is read.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.origjoy.local.ktv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** A settings page shows one row per item; some rows fill in from the server, the disks, the system. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1080dp-land-mdpi")
public class SettingsPageTest {
    /**
     * A new harness per test; tearDown closes it, which stops its server and destroys its activity
     * before the next test starts another.
     */
    private SettingsPages pages;

    /**
     * Builds the harness, then sets two static flags the app reads; nothing in this class resets
     * them, so they stay as set here for every later test in the same JVM.
     */
    @Before
    public void setUp() throws Exception {
        pages = new SettingsPages();
        // this box's configuration: no player type change, no light control
        FeatureFlags.config.player.changePlayerType = false;
        FeatureFlags.config.ui.lightCtrl = false;
    }

    @After
    public void tearDown() {
        pages.close();
        // Reset because displayRowsFollowTheSystemAndConfiguration turns it on, and the value is
        // static.
        AppConfig.showQuickRotate = false;
    }

    /**
     * Counts adapter items, so rows kept but set to GONE count while rows left out do not: the
     * player page gives 4 with its player type row hidden and no screen row at all.
     */
    private int count(Fragment page) {
        return ((RecyclerView) page.requireView().findViewById(R.id.setting_list)).getAdapter().getItemCount();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rootLeadsToPagesWithOneRowPerShownItem() throws Exception {
        // PAGE_SETTING skips the row click in open, so this is the root list itself.
        OttSettingsFragment root = pages.open(SettingPage.PAGE_SETTING);
        assertEquals(7, count(root));
        pages.click(root, R.string.page_settings_player);
        // The root is hidden, not removed, which is what lets a back press show the same instance
        // again.
        Fragment player = pages.top();
        assertTrue(root.isHidden());
        // player type is kept out of sight (the box may not change it), screen adjustment is left out
        assertEquals(4, count(player));
        assertEquals(View.GONE, pages.row(player, R.string.setting_player_type).getVisibility());
        assertEquals(View.VISIBLE, pages.row(player, R.string.setting_score_mode).getVisibility());
        assertNull(pages.row(player, R.string.page_screen));
        // The page title is the first child of the router view.
        TextView title = (TextView) ((android.view.ViewGroup) pages.activity.findViewById(R.id.router_view)).getChildAt(0);
        assertEquals("播放", title.getText().toString());
        // the title stands right of the main screen's logo, not over it
        int[] at = new int[2];
        View logo = pages.main.requireView().findViewById(R.id.image_logo);
        logo.getLocationInWindow(at);
        int logoRight = at[0] + logo.getWidth();
        title.getLocationInWindow(at);
        assertTrue(at[0] + title.getPaddingLeft() >= logoRight);
    }

    @Test
    public void databaseRowsFillInFromServerAndDisks() throws Exception {
        // The page asks for these while it loads, so they must be in place before open.
        pages.answers.put("/api/v1/db/version", "{\"errcode\":0,\"last_sync_date\":1700000000000}");
        pages.answers.put("/api/v1/db/sync-info", "{\"errcode\":0,\"song_count\":1234,\"synced_count\":1000}");
        pages.answers.put("/api/v1/config/song-remove", "{\"errcode\":0,\"enable\":true,\"threshold\":0.8,\"clear_download\":true}");
        pages.answers.put("/api/v1/udisk/disable-config", "{\"errcode\":0,\"disable\":true}");
        // A non-removable mounted volume beside external storage, so the disk-space row has a disk
        // to report.
        File disk = new File(Environment.getExternalStorageDirectory().getParentFile(), "hdd");
        disk.mkdirs();
        shadowOf(pages.activity.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("hdd", disk, "HDD", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED)
                        .setIsRemovable(false).setIsPrimary(false).build());
        OttSettingsFragment page = pages.open(SettingPage.PAGE_DATABASE);
        // Waits until the sync row's title is gone, which is how the version text shows up; until
        // treats a NullPointerException from a list being rebuilt as not yet.
        pages.until(() -> pages.row(page, R.string.setting_database_sync) == null);

        String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(1700000000000L);
        // the sync row now shows the version instead of its title
        assertNull(pages.row(page, R.string.setting_database_sync));
        RecyclerView list = page.requireView().findViewById(R.id.setting_list);
        // row left the list scrolled to its last position; scrolling back and running layout gives
        // position 0 a bound view holder.
        list.scrollToPosition(0);
        pages.run(100);
        assertEquals(pages.activity.getString(R.string.setting_database_version, date, "1234"),
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.text));
        // Free and total space in gigabytes, for example 12.5G / 100G.
        assertTrue(text(pages.row(page, R.string.setting_disk_space), R.id.text_end).matches("[\\d.]+G / [\\d.]+G"));
        assertTrue(((SwitchCompat) pages.row(page, R.string.setting_song_remove_auto).findViewById(R.id.switcher)).isChecked());
        assertEquals(View.VISIBLE, pages.row(page, R.string.setting_clear_download_list).getVisibility());
        // the server keeps U-disks out: the switch is off and the add-song row hidden
        assertTrue(!((SwitchCompat) pages.row(page, R.string.setting_udisk_config).findViewById(R.id.switcher)).isChecked());
        assertEquals(View.GONE, pages.row(page, R.string.setting_udisk_add_song).getVisibility());

        // the music server reports its song database sync: only the finished one reaches the page
        syncReport(50);
        // ShadowLog keeps the whole test's log, so the check after 100 sees a line that the check
        // after 50 did not.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> "EventDiskSearchSuccess".equals(log.msg)));
        syncReport(100);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "EventDiskSearchSuccess".equals(log.msg)));
    }

    /**
     * Posts to the app's own HTTP server at FeatureFlags.serverConfig.port, not to the harness
     * server, then runs 300 ms so the report reaches the page.
     */
    private void syncReport(int progress) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + FeatureFlags.serverConfig.port
                + "/api/v1/db/sync/update").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"progress\":" + progress + "}").getBytes());
        assertEquals(200, c.getResponseCode());
        pages.run(300);
    }

    @Test
    public void displayRowsFollowTheSystemAndConfiguration() throws Exception {
        Settings.System.putInt(pages.activity.getContentResolver(), Settings.System.USER_ROTATION, 1);
        AppConfig.showQuickRotate = true;
        OttSettingsFragment page = pages.open(SettingPage.PAGE_DISPLAY);
        pages.run(300);
        assertEquals(View.VISIBLE, pages.row(page, R.string.setting_display_rotation).getVisibility());
        assertEquals(View.VISIBLE, pages.row(page, R.string.setting_quick_rotation).getVisibility());
        assertEquals(View.GONE, pages.row(page, R.string.setting_boot_logo).getVisibility());
        assertEquals("关", text(pages.row(page, R.string.setting_double_screen), R.id.text_end));
        // light type is optional and this box's configuration has no light control: left out
        assertNull(pages.row(page, R.string.setting_light_type));
    }

    @Test
    public void backFromASubPageOfTheSettingsTabShowsTheRootThenHome() throws Exception {
        ViewGroup tabs = pages.main.requireView().findViewById(R.id.menu_tab_layout);
        // Waits for at least seven tabs, then clicks the one at index 6, whose pager page then
        // holds the settings root.
        pages.until(() -> tabs.getChildCount() > 6);
        tabs.getChildAt(6).performClick();
        pages.run(300);
        androidx.fragment.app.FragmentManager pager = pages.main.getHomeFragment().getChildFragmentManager();
        Fragment root = pager.findFragmentById(R.id.page_container);
        View modules = pages.main.getHomeFragment().requireView().findViewById(R.id.layout_modules);
        for (int title : new int[]{R.string.page_settings_player, R.string.setting_audio_config,
                R.string.page_settings_display, R.string.page_settings_database, R.string.page_settings_network}) {
            pages.click(root, title);
            // Each sub-page replaces the root in page_container and hides it; back must show that
            // same root instance while the home modules stay GONE.
            assertTrue(pager.findFragmentById(R.id.page_container) != root && root.isHidden());
            pages.activity.onBackPressed();
            pages.run(300);
            // The title string is the failure message, naming the sub-page whose back press went
            // wrong.
            assertEquals(pages.activity.getString(title), root, pager.findFragmentById(R.id.page_container));
            assertFalse(root.isHidden());
            assertEquals(View.GONE, modules.getVisibility());
        }
        // A back press from the root leaves the settings tab: the modules show again and the first
        // tab is selected.
        pages.activity.onBackPressed();
        pages.run(300);
        assertEquals(View.VISIBLE, modules.getVisibility());
        assertTrue(tabs.getChildAt(0).isSelected());
    }
}
