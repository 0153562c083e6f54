/*
 * Runs AgeTestActivity, the burn-in test screen, against an AgeTestServerHost on loopback whose
 * URL is written into the "feature_config" preferences as server_url. All Rx computation timers
 * run on one TestScheduler, so the test decides when the start delay, the per-minute file fetch
 * and the five-minute login retry fire. The helpers pause briefly so timers subscribed on other
 * threads exist before the clock moves, then poll the main looper until the screen shows the
 * expected text. One test follows a run from login through video loop, file fetches, touch and
 * colour panels to the log dialog; the other checks that a failed login is retried later.
 */
package com.belbevio.muse.desktop.ui.ott.age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.belbevio.muse.desktop.AppHost;
import com.belbevio.muse.desktop.component.AgeTestServerHost;
import com.origjoy.local.ktv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The burn-in test screen against the test server stand-in on loopback (the app's server setting). */
@RunWith(RobolectricTestRunner.class)
public class AgeTestActivityTest {
    private final TestScheduler clock = new TestScheduler();
    private AgeTestServerHost server;

    @Before
    public void setUp() {
        // Every computation scheduler request now gets this clock, so the activity's timers fire
        // only when advance moves it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        // Removes the hook for later tests; the server is closed only when a test created one.
        RxJavaPlugins.reset();
        if (server != null) {
            server.close();
        }
    }

    private static void serverAt(String url) {
        // commit writes synchronously, so the activity sees the new URL as soon as it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_config", Context.MODE_PRIVATE).edit()
                .putString("server_url", url).commit();
    }

    /** Lets the timers subscribe (on the io thread), then moves the clock on. */
    private void advance(long amount, TimeUnit unit) throws InterruptedException {
        // The pause lets timers subscribed from the io thread register on the clock first; a timer
        // that subscribes after the advance would not see that time pass.
        Thread.sleep(300);
        clock.advanceTimeBy(amount, unit);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms looper time plus a 10 ms real sleep, about 5 s in all; the
        // closing assert fails if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); // frames follow the clock
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loopsTheVideoAndFetchesTheFileEveryMinute() throws Exception {
        // Port 0 lets the host take any free port, which getUrl then reports.
        server = new AgeTestServerHost(0, "video".getBytes(), "file".getBytes());
        serverAt(server.getUrl());
        // started from outside the app (a factory tool) through its manifest entry
        ComponentName entry = new ComponentName(RuntimeEnvironment.getApplication(), AgeTestActivity.class);
        // The screen must be exported in the manifest for another app to start it.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(entry, 0).exported);
        ActivityController<? extends Activity> c = new AppHost().launch(new Intent().setComponent(entry));
        AgeTestActivity a = (AgeTestActivity) c.get();
        // The login is sent as the activity starts, before the clock is moved at all.
        waitFor(() -> server.getLogins() == 1);
        advance(10, TimeUnit.SECONDS); // the test starts
        VideoView video = a.findViewById(R.id.video_view);
        waitFor(() -> shadowOf(video).getVideoURIString() != null && shadowOf(video).getVideoURIString().endsWith("video.mp4"));
        // After the first fetch the info line equals the resource string formatted with 1, 1, 0;
        // one more minute later it reads 2, 2, 0.
        waitFor(() -> text(a, R.id.text_file_info).equals(a.getString(R.string.age_test_file_info, 1, 1, 0)));
        // Robolectric plays no video, so completion is fired by hand; the video line then shows 1,
        // 1, 0.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(a.getString(R.string.age_test_video_info, 1, 1, 0), text(a, R.id.text_video_info));
        advance(60, TimeUnit.SECONDS);
        waitFor(() -> text(a, R.id.text_file_info).equals(a.getString(R.string.age_test_file_info, 2, 2, 0)));

        // A touch down at (100, 50) is shown in the touch info text with those coordinates.
        a.findViewById(R.id.layout_touch_shadow).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 50f, 0));
        assertEquals(a.getString(R.string.age_test_touch_info, 100f, 50f), text(a, R.id.text_touch_info));
        View full = a.findViewById(R.id.layout_rgb_full_view);
        // Clicking the green swatch shows the full-screen colour view, and clicking that view
        // hides it again.
        a.findViewById(R.id.rgb_green_view).performClick();
        assertEquals(View.VISIBLE, full.getVisibility());
        full.performClick();
        assertEquals(View.GONE, full.getVisibility());
        // Back does not close this screen.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.button_log).performClick();
        TextView log = ShadowDialog.getLatestDialog().findViewById(R.id.text_message);
        assertTrue(log.getText().toString().contains("login ok"));
        // Ends the activity before tearDown closes the server.
        c.pause().stop().destroy();
    }

    @Test
    public void aFailedLoginIsTriedAgainFiveMinutesLater() throws Exception {
        int port;
        // Opening and closing a ServerSocket on port 0 yields a port that was free, so the first
        // login finds nothing listening.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        serverAt("http://127.0.0.1:" + port + "/"); // nothing listens yet: the login fails
        Robolectric.buildActivity(AgeTestActivity.class).setup();
        // Half a second for the first login to fail before a server takes that port.
        Thread.sleep(500);
        server = new AgeTestServerHost(port, new byte[0], new byte[0]);
        // Five virtual minutes fire the retry; getLogins counts only requests reaching the new
        // server, so a count of 1 shows the retry arrived.
        advance(5, TimeUnit.MINUTES);
        waitFor(() -> server.getLogins() == 1);
    }
}
