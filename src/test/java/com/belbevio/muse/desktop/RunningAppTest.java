/*
 * Drives the running app under Robolectric through three scenarios, moving it forward between
 * steps with AppHost's run, start and runUntil. The crash scenario resets ACRA's statics and
 * registers a device service that binds to a bare Binder. It then raises an uncaught exception at
 * two start times to check that only the later one restarts MainActivity. The input scenario sends
 * keys, a touch, a back press and pause/resume to MainActivity, reading results from VideoView2's
 * last event, ShadowDialog and the splash view. The event scenario posts a skin change and a
 * silent upgrade on EventBus, serving the download from a loopback HttpServer. State is shared
 * through AppComponent's singletons, the static AppConfig.keyPressed and App.startTime.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.desktop.common.bean.Pack;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.common.event.EventChangeSkin;
import com.belbevio.muse.desktop.common.event.EventSilentUpgrade;
import com.belbevio.muse.desktop.feature.device.DeviceAdaptor;
import com.belbevio.muse.desktop.feature.log.LogManager;
import com.belbevio.muse.desktop.feature.player.control.PlayerControlFeature;
import com.belbevio.muse.desktop.feature.settings.CommonSettingsProvider;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmDialog;
import com.belbevio.muse.desktop.ui.base.dialog.upgrade.SilentUpgradeDialog;
import com.belbevio.muse.desktop.ui.base.dialog.upgrade.UpgradeDialog;
import com.belbevio.muse.desktop.ui.video.VideoEvent;
import com.belbevio.muse.desktop.ui.video.VideoView2;
import com.origjoy.local.ktv.R;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/** Jobs 5-7 of the start: crash handling, keys/touch/pause, skin and upgrade events. */
@RunWith(RobolectricTestRunner.class)
public class RunningAppTest {

    @Test
    public void crashIsLoggedReportedClosesTheDeviceLinkAndRestartsAfterFiveMinutes() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // ACRA keeps the first application of the JVM (an earlier test's): start it again on this one
        for (String name : new String[]{"mApplication", "configProxy", "errorReporterSingleton"}) {
            java.lang.reflect.Field f = org.acra.ACRA.class.getDeclaredField(name);
            f.setAccessible(true);
            // The fields are static, so null is passed as the target object.
            f.set(null, null);
        }
        com.belbevio.muse.desktop.feature.acra.AcraReporter.init(app);
        ComponentName device = new ComponentName("com.belbevio.device", "com.belbevio.device.DeviceService");
        // The service is registered for DeviceAdaptor.ACTION and bindService is made to return a
        // plain Binder, so connect() can link without any real service behind it.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(device);
        shadowOf(app.getPackageManager()).addIntentFilterForService(device, new IntentFilter(DeviceAdaptor.ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(device, new Binder());
        DeviceAdaptor adaptor = AppComponent.get().deviceAdaptor.get();
        adaptor.connect();
        AppHost host = new AppHost();
        // Letting the host run briefly lets the queued service connection arrive before
        // isConnected is checked.
        host.run(50);
        assertTrue(adaptor.isConnected());

        // Moving startTime back 301 000 ms puts the app just past five minutes (300 000 ms), the
        // case in which a crash leads to a restart.
        App.startTime = System.currentTimeMillis() - 301_000L;
        app.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // The test polls the crash file for up to 10 000 ms until a "report:" line shows that
        // reporting has finished, and only then checks the rest.
        host.runUntil(() -> crashLog().contains("report:"), 10000);
        assertTrue(crashLog().contains("IllegalStateException: boom"));
        assertFalse(adaptor.isConnected());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Both flags must be set together: the restart opens MainActivity in a new task and clears
        // the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // the main thread crashed: the process ends, the restart runs in a new one
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        App.startTime = System.currentTimeMillis();
        app.uncaughtException(Thread.currentThread(), new IllegalStateException("early"));
        // startTime was just set to now, so this crash falls inside the five minutes and no
        // activity is started.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Reads the crash file as UTF-8. A missing or unreadable file gives "", so runUntil keeps
     * polling instead of failing at once.
     */
    private static String crashLog() {
        try {
            return new String(Files.readAllBytes(LogManager.getInstance().getCrashFile().toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void keysTouchAndPauseAreRouted() throws Exception {
        AppHost host = new AppHost();
        ActivityController<MainActivity> c = host.start(null);
        MainActivity a = c.get();
        VideoView2 video = AppComponent.get().videoView2.get();
        // keyPressed is a static flag, so it is cleared first to show which key sets it: BACK
        // leaves it false and DPAD_UP sets it.
        AppConfig.keyPressed = false;
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(AppConfig.keyPressed);
        a.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(AppConfig.keyPressed);
        assertEquals(VideoEvent.KEY_EVENT, video.getLastEvent());
        // A blocked key is consumed, so onKeyDown returns true. The block is lifted right away so
        // that it does not carry into the later steps.
        CommonSettingsProvider.blockKey(KeyEvent.KEYCODE_MENU);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        CommonSettingsProvider.unblockKey(KeyEvent.KEYCODE_MENU);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is enough for the touch to reach the video view as
        // TOUCH_EVENT.
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(VideoEvent.TOUCH_EVENT, video.getLastEvent());

        // Back on the main screen opens a ConfirmDialog instead of finishing the activity.
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        View splash = a.findViewById(R.id.splash_view);
        // Pausing covers the screen with the splash view and puts the player into PAUSED.
        c.pause();
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(PlayerControlFeature.State.PAUSED, AppComponent.get().playerControl.get().getState());
        c.resume();
        // After resume the splash is still visible at 400 ms and gone by 600 ms, so its hide delay
        // lies between those two times.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, splash.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, splash.getVisibility());
        c.pause().stop().destroy();
    }

    @Test
    public void skinChangeAndSilentUpgradeEvents() throws Exception {
        AppHost host = new AppHost();
        ActivityController<MainActivity> c = host.start(null);
        MainActivity a = c.get();
        View background = a.findViewById(R.id.background_layout);
        // The drawable object is kept and later compared by identity, so any newly set background
        // counts as the skin change.
        Object before = background.getBackground();
        EventBus.getDefault().post(new EventChangeSkin());
        host.runUntil(() -> background.getBackground() != before, 5000);
        assertNotSame(before, background.getBackground());

        // The bytes need not form a real package, because the test only follows the download
        // through the two dialogs.
        byte[] apk = "not really an apk".getBytes("UTF-8");
        // Port 0 lets the system choose a free port, which is read back from getAddress to build
        // the url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            // The last argument is the same byte count the server sends as the content length.
            Pkg pkg = new Pkg(url, null, "2.0", 2, apk.length);
            EventBus.getDefault().post(new EventSilentUpgrade(new Pack(Collections.singletonList(pkg), false, "new")));
            // The server must stay up until the silent-upgrade dialog appears, so it is stopped
            // only after the wait, or in finally if the wait fails.
            host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof SilentUpgradeDialog, 10000);
        } finally {
            server.stop(0);
        }
        // The player is expected to be STOPPED once the upgrade dialog is up.
        assertEquals(PlayerControlFeature.State.STOPPED, AppComponent.get().playerControl.get().getState());
        // Clicking install replaces the dialog with UpgradeDialog, and the test then waits for the
        // package installer to hold at least one session.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_install).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Application app = RuntimeEnvironment.getApplication();
        host.runUntil(() -> !app.getPackageManager().getPackageInstaller().getAllSessions().isEmpty(), 5000);
        c.pause().stop().destroy();
    }
}
