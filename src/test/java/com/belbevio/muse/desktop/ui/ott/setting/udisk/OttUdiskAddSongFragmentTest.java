package com.belbevio.muse.desktop.ui.ott.setting.udisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.network.httpserver.HttpServerService;
import com.origjoy.local.ktv.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The U-disk add-song page in the running app: the MLS is asked to add, progress comes over the box's HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class OttUdiskAddSongFragmentTest {
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private ServiceController<HttpServerService> service;
    private HttpServer mls;
    private AppCompatActivity activity;
    private File disk;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(HttpServerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HttpServerService.class),
                service.get().onBind(new Intent()));
        AppComponent.get().httpServerManager.get().start(app);
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!HttpServerService.class.getName().equals(start.getComponent().getClassName()));
        service.withIntent(start).startCommand(0, 1);
        // the music server (MLS) takes the add request
        mls = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 4);
        mls.createContext("/", ex -> {
            asked.add(ex.getRequestURI() + " " + new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            byte[] ok = "{\"errcode\":0,\"errmsg\":\"OK\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, ok.length);
            ex.getResponseBody().write(ok);
            ex.close();
        });
        mls.start();
        AppComponent.get().localConfig.get().createMlsHttpClient("http://127.0.0.1:" + mls.getAddress().getPort());
        disk = new File(app.getCacheDir(), "usb1");
        disk.mkdirs();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppComponent.get().mainPanel.get().setToolbar(activity);
    }

    @After
    public void stop() {
        mls.stop(0);
        service.destroy();
    }

    private Fragment open(boolean withDisk) {
        if (withDisk) {
            StorageManager sm = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
            shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("usb1", disk, "U-disk", Process.myUserHandle(),
                    Environment.MEDIA_MOUNTED).setIsPrimary(false).setIsRemovable(true).build());
        }
        AppComponent.get().storageDeviceManager.get().register(RuntimeEnvironment.getApplication(), true);
        OttUdiskAddSongFragment.launch(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(OttUdiskAddSongFragment.class.getName());
    }

    private String text(Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void postUpdate(String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + FeatureFlags.serverConfig.port
                + "/api/v1/udisk/add-song/update").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void addsFromTheUdiskAndShowsTheReportedProgressUntilDone() throws Exception {
        Fragment page = open(true);
        page.requireView().findViewById(R.id.text_disclaimer).performClick(); // the notice, read from the assets
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.text_message);
        assertTrue(notice.getText().toString().startsWith("本功能仅用于"));
        ShadowDialog.getLatestDialog().dismiss();
        page.requireView().findViewById(R.id.button_confirm).performClick();
        // a second start before the first is answered is refused
        page.requireView().findViewById(R.id.button_confirm).performClick();
        assertEquals(activity.getString(R.string.setting_udisk_add_song_processing), ShadowToast.getTextOfLatestToast());
        waitFor(() -> text(page, R.id.text_content).equals(activity.getString(R.string.setting_udisk_add_song_start)));
        assertEquals("/api/v1/udisk/add-song {\"paths\":[\"" + disk.getPath() + "\"]}", asked.get(0));
        assertTrue(AppComponent.get().beFeature.get().isAddingSongs());
        activity.onBackPressed(); // busy: back does not close the page
        assertTrue(page.isAdded());

        postUpdate("{\"success\":0,\"code\":7,\"args\":[\"3/10\"]}");
        waitFor(() -> text(page, R.id.text_content).equals("error 7: 3/10"));
        postUpdate("{\"success\":1,\"code\":8,\"args\":[\"10\"]}");
        waitFor(() -> text(page, R.id.text_content).equals("error 8: 10"));
        assertFalse(AppComponent.get().beFeature.get().isAddingSongs());
        page.requireView().findViewById(R.id.button_confirm).performClick(); // done: confirm closes
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(OttUdiskAddSongFragment.class.getName()));
        assertEquals(1, asked.size());
    }

    @Test
    public void withoutAUsableDeviceNothingStarts() throws Exception {
        Fragment page = open(false);
        page.requireView().findViewById(R.id.button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.setting_udisk_add_song_devices_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(asked.isEmpty());
    }
}
