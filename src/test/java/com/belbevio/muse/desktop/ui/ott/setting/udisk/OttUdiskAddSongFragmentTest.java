/*
 * Runs the U-disk add-song page inside the started app against a second loopback server bound to
 * port 8150, which records each request in asked and answers with the current status. open mounts
 * the volumes first, then builds SettingsPages, binds that server once the port is free, and
 * clicks the add-song row on the database page. Starting an add sends a request to that server.
 * Progress is pushed by posting to the app's own HTTP server at FeatureFlags.serverConfig.port,
 * and the page's text and the busy flag are read after each post.
 */
package com.belbevio.muse.desktop.ui.ott.setting.udisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragment;
import com.belbevio.muse.desktop.ui.ott.setting.SettingsPages;
import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.origjoy.local.ktv.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The U-disk add-song page opened from its settings row in the started app: the music server
 * (MLS, here a loopback stand-in at the address the app sets for it) is asked to add, progress
 * comes over the box's HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1080dp-land-mdpi")
public class OttUdiskAddSongFragmentTest {
    /**
     * Filled on the server's threads and read on the test thread, hence a copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer mls;
    private SettingsPages pages;
    private AppCompatActivity activity;
    private File disk;
    /**
     * Written by the test thread and read by the server's handler thread, so volatile makes the
     * change visible; 500 makes the add request fail.
     */
    private volatile int status = 200;

    @Before
    public void start() throws Exception {
        // the app's own MLS stand-in serves on another port: the test's takes the add request
        System.setProperty("httpserver.port", "0");
        // A real folder for usb1, so that volume can be read, while usb2, whose folder is never
        // made, cannot.
        disk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "usb1");
        disk.mkdirs();
    }

    @After
    public void stop() {
        // mls stays null when open never bound it.
        if (mls != null) {
            mls.stop(0);
        }
        pages.close();
        // Cleared so the property does not carry over to later tests in the JVM.
        System.clearProperty("httpserver.port");
    }

    /** Starts the app (with a U-disk mounted or none) and opens the page from its settings row. */
    private Fragment open(boolean withDisk) throws Exception {
        if (withDisk) {
            StorageManager sm = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
            shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("usb1", disk, "U-disk", Process.myUserHandle(),
                    Environment.MEDIA_MOUNTED).setIsPrimary(false).setIsRemovable(true).build());
            // a second drive that can't be read (its folder is missing) leaves the first one usable
            shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("usb2", new File(disk.getParent(), "usb2"), "U-disk 2",
                    Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(false).setIsRemovable(true).build());
        }
        // Built after the volumes are added, so the started app finds them.
        pages = new SettingsPages();
        // the MLS port is free once this app's stand-in has started (and closed an earlier app's)
        pages.until(() -> {
            try {
                // Bound once and then kept, so later rounds of until reuse it; the backlog is 4.
                mls = mls != null ? mls : HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8150), 4);
            } catch (IOException e) {
                // still held
            }
            return mls != null;
        });
        mls.createContext("/", ex -> {
            // Each request is recorded as its URI, a space and the whole body, which the \A
            // delimiter reads as one token.
            asked.add(ex.getRequestURI() + " " + new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            byte[] ok = "{\"errcode\":0,\"errmsg\":\"OK\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, ok.length);
            ex.getResponseBody().write(ok);
            ex.close();
        });
        mls.start();
        // U-disks are allowed, so the add-song row is shown.
        pages.answers.put("/api/v1/udisk/disable-config", "{\"errcode\":0,\"disable\":false}");
        activity = pages.activity;
        OttSettingsFragment settings = pages.open(SettingPage.PAGE_DATABASE);
        // Lets the database page's answers arrive before its row is clicked.
        pages.run(500);
        pages.click(settings, R.string.setting_udisk_add_song);
        // Null if the page did not open.
        return activity.getSupportFragmentManager().findFragmentByTag(OttUdiskAddSongFragment.class.getName());
    }

    private String text(Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    private static void postUpdate(String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + FeatureFlags.serverConfig.port
                + "/api/v1/udisk/add-song/update").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Closing the stream finishes the body before getResponseCode waits for the answer.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void addsFromTheUdiskAndShowsTheReportedProgressUntilDone() throws Exception {
        Fragment page = open(true);
        page.requireView().findViewById(R.id.text_disclaimer).performClick(); // the notice, read from the assets
        // Waits until the dialog's message view holds the loaded notice text.
        pages.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.text_message) instanceof TextView
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_message)).getText().toString().startsWith("本功能仅用于"));
        ShadowDialog.getLatestDialog().dismiss();
        page.requireView().findViewById(R.id.button_confirm).performClick();
        // a second start before the first is answered is refused
        page.requireView().findViewById(R.id.button_confirm).performClick();
        assertEquals(activity.getString(R.string.setting_udisk_add_song_processing), ShadowToast.getTextOfLatestToast());
        pages.until(() -> text(page, R.id.text_content).equals(activity.getString(R.string.setting_udisk_add_song_start)));
        // The body lists only usb1's path: the unreadable usb2 is left out.
        assertEquals("/api/v1/udisk/add-song {\"paths\":[\"" + disk.getPath() + "\"]}", asked.get(0));
        // Starting the add sets the busy flag.
        assertTrue(AppComponent.get().beFeature.get().isAddingSongs());
        activity.onBackPressed(); // busy: back does not close the page
        assertTrue(page.isAdded());

        // A report with success 0 shows its code and args as error 7: 3/10; one with success 1
        // shows error 8: 10 and ends the busy state.
        postUpdate("{\"success\":0,\"code\":7,\"args\":[\"3/10\"]}");
        pages.until(() -> text(page, R.id.text_content).equals("error 7: 3/10"));
        postUpdate("{\"success\":1,\"code\":8,\"args\":[\"10\"]}");
        pages.until(() -> text(page, R.id.text_content).equals("error 8: 10"));
        assertFalse(AppComponent.get().beFeature.get().isAddingSongs());
        page.requireView().findViewById(R.id.button_confirm).performClick(); // done: confirm closes
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(OttUdiskAddSongFragment.class.getName()));
        // One add request in all: the refused second start sent nothing.
        assertEquals(1, asked.size());
    }

    @Test
    public void withoutAUsableDeviceNothingStarts() throws Exception {
        Fragment page = open(false);
        page.requireView().findViewById(R.id.button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.setting_udisk_add_song_devices_not_found), ShadowToast.getTextOfLatestToast());
        // No usable device: a toast and no request.
        assertTrue(asked.isEmpty());
    }

    @Test
    public void aFailedStartEndsTheBusyState() throws Exception {
        Fragment page = open(true);
        // From here the add request gets a 500 answer.
        status = 500;
        page.requireView().findViewById(R.id.button_confirm).performClick();
        pages.until(() -> activity.getString(R.string.setting_udisk_add_song_start_fail).equals(ShadowToast.getTextOfLatestToast()));
        activity.onBackPressed(); // not busy: back closes the page
        pages.run(300);
        // Back removed the page, so the failed start ended the busy state.
        assertFalse(page.isAdded());
    }
}
