/*
 * Starts the app under Robolectric and checks what its panel shows as the app reaches it: the
 * licence dialog and loading view, the phone-login QR dialog, a storage toast, and a playing
 * song's name, lyrics and pause control. A loopback HttpServer answers the app's cloud requests,
 * and post drives the app's own HTTP server. find walks the view tree from the last child to the
 * first, so the most recently added view of a type wins, and bounds turns a view into window
 * coordinates for overlap checks.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.LoadingView;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmDialog;
import com.belbevio.muse.desktop.ui.base.mobile.MobileQrDialog;
import com.belbevio.muse.desktop.ui.video.view.StatusView;
import com.belbevio.muse.lyric.MuseLyricView;
import com.origjoy.local.ktv.R;
import com.pelmezo.ktv.player.mediaplayer.video.StubMediaPlayer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The panel's views and the main view model as the running app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class PanelJoinsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own host.
     */
    final AppHost host = new AppHost();

    /** The view of that type added last (the panel adds its views over the screens). */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        // A view that is not a group starts i at -1 and skips the loop. Group children are
        // searched depth first from the last to the first, so of two matches the later-added one
        // is returned.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static boolean hasBitmap(View v) {
        // This is true only once the QR image holds a BitmapDrawable, that is, after the code has
        // been drawn into it.
        ImageView qr = v.findViewById(R.id.image_qrcode);
        return qr != null && qr.getDrawable() instanceof BitmapDrawable;
    }

    /**
     * Returns the HTTP status, or -1 when the request fails, so runUntil can retry while the app's
     * server is not listening yet.
     */
    static int post(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + FeatureFlags.serverConfig.port + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return c.getResponseCode();
        } catch (java.io.IOException e) {
            return -1;
        }
    }

    /** The view's bounds in its window. */
    static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Rect takes left, top, right and bottom, so width and height are added to the window
        // position.
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void licenceBoxUpdatePhoneLoginAndMusicServerFromTheStart() throws Exception {
        // The one-element array lets the handler lambda read a flag the test sets later.
        boolean[] phoneLoggedIn = {false};
        // The latch holds back the licence answer until the test has seen the loading view.
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        // the cloud on loopback: box update with the ordering code, a refusing licence server, the phone login
        HttpServer cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.createContext("/", ex -> {
            // Any path that is not matched below answers errcode 404.
            String path = ex.getRequestURI().getPath(), body = "{\"errcode\":404}";
            if (path.endsWith("box/update")) body = "{\"errcode\":0,\"qrcode\":\"http://127.0.0.1/m?box=1\"}";
            if (path.endsWith("license")) {
                // The handler waits up to 10 s for the test's countDown and then refuses either
                // way; an interrupt also falls through to the refusal.
                try { answer.await(10, java.util.concurrent.TimeUnit.SECONDS); } catch (InterruptedException e) { }
                body = "{\"errcode\":403,\"errmsg\":\"licence refused\"}";
            }
            // session_token is empty until phoneLoggedIn is set, and then it is s1.
            if (path.endsWith("mobile/session")) body = "{\"errcode\":0,\"session_token\":\"" + (phoneLoggedIn[0] ? "s1" : "") + "\"}";
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(b); }
        });
        // The cached pool lets the other requests be served while the licence request is blocked
        // on the latch. With the default executor they would queue behind it.
        cloud.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        cloud.start();
        // server_url is committed before start, and the lazy client below reads it only on first
        // use.
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_config", 0).edit()
                .putString("server_url", "http://127.0.0.1:" + cloud.getAddress().getPort() + "/").commit();
        // the setting is there when the box starts: the app's client is made from it
        AppComponent.get().apiClient = dagger.internal.DoubleCheck.lazy(() -> com.belbevio.muse.desktop.network.ApiClient.create(AppComponent.get().featureConfig.get().getServerUrl()));
        try {
            ActivityController<MainActivity> c = host.start(null);
            ViewGroup main = c.get().findViewById(R.id.background_layout);
            // The loading view has to be visible before the licence answer is released.
            host.runUntil(() -> find(main, LoadingView.class) != null && find(main, LoadingView.class).getVisibility() == View.VISIBLE, 5000);
            answer.countDown();
            // the licence is refused: the message, the activation code, and the loading view gone
            host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && hasBitmap(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 10000);
            Dialog licence = ShadowDialog.getLatestDialog();
            // The message is the panel_license_invalid string formatted with the errmsg from the
            // refusal.
            assertEquals(c.get().getString(R.string.panel_license_invalid, "licence refused"),
                    ((TextView) licence.findViewById(R.id.text_message)).getText().toString());
            assertTrue(find(main, LoadingView.class).getVisibility() != View.VISIBLE);
            // the code and the message leave the confirm button whole (not cut by the dialog or the TV screen)
            View confirm = licence.findViewById(R.id.button_confirm);
            Rect shown = new Rect();
            // getGlobalVisibleRect returns false when nothing of the button shows. The visible
            // height also has to equal the full height, so a clip by the dialog or by the screen
            // fails here.
            assertTrue(confirm.getGlobalVisibleRect(shown) && shown.height() == confirm.getHeight());
            licence.findViewById(R.id.button_confirm).performClick();
            // the music server's status reached the panel, and the box update the phone login
            host.runUntil(() -> ShadowToast.showedToast("正在初始化存储设备..."), 5000);
            host.runUntil(() -> AppComponent.get().mobileLogin.get().getQrcodeLiveData().getValue() != null, 5000);
            // The QR code has to equal the one the box/update handler returned.
            assertEquals("http://127.0.0.1/m?box=1", AppComponent.get().mobileLogin.get().getQrcodeLiveData().getValue().qrcode);

            // a new code sent to the box's HTTP server is shown; the phone logging in closes it
            host.runUntil(() -> post("/qrcode/update", "{\"qrcode\":\"http://127.0.0.1/m?box=2\"}") == 200, 10000);
            host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MobileQrDialog && hasBitmap(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 10000);
            Dialog qr = ShadowDialog.getLatestDialog();
            // From here on mobile/session answers with token s1, and the test waits for the QR
            // dialog to close.
            phoneLoggedIn[0] = true;
            host.runUntil(() -> !qr.isShowing(), 10000);
            c.pause().stop().destroy();
        } finally {
            // The cloud server is stopped even when an assertion fails.
            cloud.stop(0);
        }
    }

    @Test
    public void aPlayingSongShowsItsNameLyricsAndPause() throws Exception {
        ActivityController<MainActivity> c = host.start(null);
        // The player type is a global setting, so the old value is saved and put back at the end.
        String type = FeatureFlags.config.player.defaultPlayerType;
        FeatureFlags.config.player.defaultPlayerType = "ThunderPlayer";
        File file = File.createTempFile("lyric", ".mp4");
        String lrc = "[00:00.00]<00:00.00>我的<00:10.00>歌<00:20.00>\n[00:20.00]第二行\n";
        // The lyrics are encoded in GB2312 and registered with StubMediaPlayer for a 60000 ms
        // media file. The first line carries word timings at 0, 10 and 20 s.
        StubMediaPlayer.addMedia(file.getPath(), 60_000, 1, lrc.getBytes(Charset.forName("GB2312")));
        Song song = new Song("l1", "Song l1", file.getPath());
        song.tid = "l1";
        song.setUserOrdered(true);
        AppComponent.get().playbackFeature.get().play(song);
        ViewGroup main = c.get().findViewById(R.id.background_layout);
        // The wait ends when a lyric view exists and reports that it is showing.
        host.runUntil(() -> find(main, MuseLyricView.class) != null && find(main, MuseLyricView.class).isShowing(), 5000);
        StatusView status = find(main, StatusView.class);
        // find searches song_info_view from its last child, so the name is the last-added TextView
        // in it.
        TextView name = find(status.findViewById(R.id.song_info_view), TextView.class);
        assertEquals("Song l1", name.getText().toString());
        assertEquals(View.VISIBLE, status.findViewById(R.id.song_info_view).getVisibility());
        // the name is not drawn over the main screen's logo
        assertTrue(!Rect.intersects(bounds(name), bounds(c.get().findViewById(R.id.image_logo))));
        c.pause();
        // The pause gets 100 ms of running to reach the status view.
        host.run(100);
        assertEquals(View.VISIBLE, status.findViewById(R.id.ctrl_view).getVisibility());
        // The control view's last-added TextView has to show the ctrl_button_pause string.
        assertEquals(c.get().getString(R.string.ctrl_button_pause), find(status.findViewById(R.id.ctrl_view), TextView.class).getText().toString());
        c.stop().destroy();
        FeatureFlags.config.player.defaultPlayerType = type;
    }
}
