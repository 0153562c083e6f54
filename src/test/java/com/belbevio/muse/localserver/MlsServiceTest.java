/*
 * Runs MlsService under Robolectric with GraphApp supplying its dependencies. It checks start,
 * mount handling, mkv handling and ls decryption through the intents the service's static helpers
 * send. Robolectric records started-service intents rather than delivering them, so sent captures
 * each one and the test passes it to onStartCommand itself. Results come back either as listener
 * callbacks collected in heard, or as JSON state from the local server. awaitServer polls that
 * state on the port picked in createService.
 */
package com.belbevio.muse.localserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.belbevio.muse.desktop.IMlsService;
import com.belbevio.muse.desktop.MlsServiceListener;
import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;
import com.belbevio.muse.desktop.device.DeviceRepository;
import com.belbevio.muse.desktop.feature.player.PlayerFeatures;
import com.belbevio.muse.desktop.feature.service.ServiceFeature;
import com.belbevio.muse.desktop.feature.storage.StorageDeviceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dagger.android.AndroidInjector;
import dagger.android.HasServiceInjector;

/** MlsService as the app starts and binds it, up to the local music server (stand-in) on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MlsServiceTest.GraphApp.class)
public class MlsServiceTest {
    /** Injects MlsService the way the app's object graph does, through MlsServiceInjector. */
    public static class GraphApp extends Application implements HasServiceInjector {
        /**
         * Counts app instances. Robolectric builds a new application for each test, so each test
         * gets a different mac.
         */
        static int starts;
        /**
         * The first app gets 0A:BB:CC:DD:EE:10 and the next ...:11, so a server left over from
         * another test can be told apart by its mac.
         */
        final String mac = "0A:BB:CC:DD:EE:" + (10 + starts++);
        final StorageDeviceManager storage = new StorageDeviceManager();
        final DeviceRepository device = new DeviceRepository() {
            @Override
            public String getMac() {
                return mac;
            }
        };

        @Override
        public AndroidInjector<Service> serviceInjector() {
            // Each time a service is injected, its two dependencies are set through
            // MlsServiceInjector from this app's single storage manager and device repository.
            return service -> {
                MlsServiceInjector.setStorageDeviceManager((MlsService) service, () -> storage);
                MlsServiceInjector.setDeviceRepository((MlsService) service, () -> device);
            };
        }
    }

    /**
     * awaitHeard polls this list with sleeps while callbacks add entries, so it must allow reads
     * during writes.
     */
    private final List<Object> heard = new CopyOnWriteArrayList<>();
    private Application app;
    private MlsService service;

    @Before
    public void createService() throws java.io.IOException {
        // timers of apps started by earlier tests end here: the box server's health check (120 s)
        // would otherwise rebind its service in this test and meet the music server's binder
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        // A socket on port 0 gets a free port from the system. It is closed before the service
        // starts, so the server can bind the same number through the httpserver.port property.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            System.setProperty("httpserver.port", String.valueOf(free.getLocalPort()));
        }
        app = RuntimeEnvironment.getApplication();
        // create() runs onCreate only; each test then starts the service with its own intents.
        service = Robolectric.buildService(MlsService.class).create().get();
    }

    @After
    public void defaultPort() {
        // Clears the port so the next test picks its own.
        System.clearProperty("httpserver.port");
    }

    @Test
    public void startChecksDbTellsStatusStartsServerPassesMounts() throws Exception {
        // Creates the database file and the cleaned flag that the start checks. The start must
        // write 231215 into .mls_db_vc.txt and delete the flag.
        File db = new File(LocalServer.getRootPath(), "__common/db/muse.db");
        File flag = new File(Environment.getExternalStorageDirectory(), "muse/device/.dbCleaned.txt");
        assertTrue(db.getParentFile().mkdirs() && db.createNewFile() && flag.getParentFile().mkdirs() && flag.createNewFile());
        // ServiceFeature binds to the service's real binder, so its listener hears the status
        // messages.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MlsService.class), service.onBind(null));
        ServiceFeature serviceFeature = new ServiceFeature(app);
        serviceFeature.addListener(listener());
        serviceFeature.bind();
        // Delivers the connection before the start, so the first status message reaches heard.
        shadowOf(Looper.getMainLooper()).idle();

        service.onStartCommand(sent(() -> LocalServer.start(app)), 0, 1);
        assertEquals("231215", read(new File(flag.getParent(), ".mls_db_vc.txt")));
        assertFalse(flag.exists());
        assertEquals("正在初始化存储设备...", heard.get(0));
        // One second of looper time lets the start reach the server, whose first state has no
        // usb_a disk.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(awaitServer().getJSONObject("disks").has("usb_a"));

        // A mount broadcast for /mnt/usb_a reaches the service as an intent and adds the disk
        // usb_a with that path; the unmount removes it again.
        service.onStartCommand(sent(() -> broadcast(Intent.ACTION_MEDIA_MOUNTED)), 0, 2);
        assertEquals("/mnt/usb_a", awaitServer().getJSONObject("disks").getString("usb_a"));
        service.onStartCommand(sent(() -> broadcast(Intent.ACTION_MEDIA_UNMOUNTED)), 0, 3);
        assertFalse(awaitServer().getJSONObject("disks").has("usb_a"));

        // a rebind with restart runs the start again: the status comes once more
        Intent[] rebind = new Intent[1];
        // The wrapper records the bind intent instead of binding, and the test hands it to onBind.
        // That runs the start again, so a second status message arrives.
        MlsService.rebindLocalServer(new ContextWrapper(app) {
            @Override
            public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
                rebind[0] = intent;
                return true;
            }
        }, null);
        service.onBind(rebind[0]);
        assertEquals(2, heard.size());
    }

    @Test
    public void mkvConvertFallsBackToCopyOnlyWithAvi() throws Exception {
        // The device model and the AVI support flag decide what a mount does with mkv files.
        ShadowBuild.setModel("magton");
        startServer();
        File usb = new File(app.getFilesDir(), "usb_b");
        byte[] video = "not really matroska".getBytes();
        assertTrue(usb.mkdirs());
        Files.write(new File(usb, "a.mkv").toPath(), video);

        // Without AVI support, the mount produces no a.mp4.
        PlayerFeatures.setAviSupported(false);
        mount(usb);
        assertFalse(new File(usb, "a.mp4").exists());

        // With AVI support, a.mp4 holds the mkv's bytes unchanged.
        PlayerFeatures.setAviSupported(true);
        mount(usb);
        assertArrayEquals(video, Files.readAllBytes(new File(usb, "a.mp4").toPath()));
    }

    @Test
    public void lsSplitRatingAndMissingFile() throws Exception {
        // Registers the listener through the AIDL interface directly, without ServiceFeature.
        IMlsService.Stub.asInterface(service.onBind(null)).registerListener(listener());
        File ls = new File(app.getFilesDir(), "song.v2.ls");
        // A single line of four comma-separated fields, the last three of them file names.
        Files.write(ls.toPath(), "7,a.lrc,l.mp3,r.mp3\n".getBytes());

        service.onStartCommand(sent(() -> MlsService.decryptLsFile(app, ls.getPath())), 0, 1);
        // onLsDecrypted adds two entries, the url and then the result. So the first result is at
        // index 1, the missing file's result at 3 and the rating at 4.
        LsDecryptResult result = (LsDecryptResult) awaitHeard(2).get(1);
        // The files named in the .ls line are expected in a song folder under the files dir.
        assertEquals(app.getFilesDir() + "/song/a.lrc", result.getLyric());
        assertEquals(app.getFilesDir() + "/song/r.mp3", result.getAudioRight());

        service.onStartCommand(sent(() -> MlsService.decryptLsFile(app, ls.getPath() + ".gone")), 0, 2);
        // A missing .ls file still produces a callback, with a null lyric.
        assertNull(((LsDecryptResult) awaitHeard(4).get(3)).getLyric());

        service.onStartCommand(sent(() -> MlsService.getSongRateInfo(app, "s42", 1)), 0, 3);
        SongRatingInfo rating = (SongRatingInfo) awaitHeard(5).get(4);
        assertEquals("s42", rating.getSongId());
        // The id is passed back, and with no rating data the length is 0.
        assertEquals(0, rating.getSongRatingDataLength());
    }

    private void startServer() throws Exception {
        // Starts the service, then waits until the local server answers with this app's mac.
        service.onStartCommand(sent(() -> MlsService.start(app)), 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitServer();
    }

    private void mount(File usb) {
        // Sends the mount intent for the folder, using its path and its name.
        service.onStartCommand(sent(() -> MlsService.onDeviceMount(app, usb.getPath(), usb.getName())), 0, 2);
    }

    /** The system's mount broadcast for /mnt/usb_a, delivered to the manifest's receiver (Robolectric
     * registers manifest receivers without their data scheme, so it would not match). */
    private void broadcast(String action) {
        new MountReceiver().onReceive(app, new Intent(action, Uri.fromFile(new File("/mnt/usb_a"))));
    }

    /** The first intent the call sends to the service (Robolectric lists bind intents too). */
    private Intent sent(Runnable call) {
        // Clears earlier started services first, so getNextStartedService returns this call's own
        // intent.
        shadowOf(app).clearStartedServices();
        call.run();
        return shadowOf(app).getNextStartedService();
    }

    private MlsServiceListener listener() {
        return new MlsServiceListener.Stub() {
            // These tests do not use the pair and triple callbacks.
            public void onPairReceived(String first, String second) {
            }

            public void onTripleReceived(String first, String second, String third) {
            }

            public void onSongRating(SongRatingInfo info) {
                heard.add(info);
            }

            public void onStatus(String str) {
                heard.add(str);
            }

            public void onLsDecrypted(String url, LsDecryptResult result) {
                heard.add(url);
                heard.add(result);
            }
        };
    }

    private List<Object> awaitHeard(int count) throws InterruptedException {
        // Waits at most 100 times 50 ms, about 5 s, and returns the list either way; a list that
        // is still short makes the caller's get fail.
        for (int i = 0; i < 100 && heard.size() < count; i++) {
            Thread.sleep(50);
        }
        return heard;
    }

    /** The server's state once it answers with this service's mac (first character dropped). */
    private JSONObject awaitServer() throws Exception {
        // Polls every 100 ms. An IOException is retried until the attempt count passes 50 and is
        // then thrown. A state with another mac is returned as it is once that count is passed.
        for (int i = 0; ; i++) {
            try {
                JSONObject state = new JSONObject(read(new URL("http://127.0.0.1:" + System.getProperty("httpserver.port") + "/")));
                // substring(1) drops the leading 0, so the first app's server must report
                // A:BB:CC:DD:EE:10.
                if (((GraphApp) app).mac.substring(1).equals(state.getString("mac")) || i > 50) {
                    return state;
                }
            } catch (java.io.IOException e) {
                if (i > 50) {
                    throw e;
                }
            }
            Thread.sleep(100);
        }
    }

    private static String read(Object source) throws java.io.IOException {
        // A URL is read from its stream and a File from disk; the bytes become a String in the
        // default charset.
        return new String(source instanceof URL ? ((URL) source).openStream().readAllBytes()
                : Files.readAllBytes(((File) source).toPath()));
    }
}
