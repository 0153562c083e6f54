/*
 * Drives the whole app under Robolectric through AppHost and checks four features end to end:
 * operation records written to external storage, commands the app sends to a box HTTP server on
 * loopback, the recording kept for a sung song, and voice URIs handled by AiCallManager. Each test
 * starts the app with host.start and acts on it through its views, AppComponent's features or HTTP
 * requests. It then advances time with host.run and runUntil, which use real time, or with the
 * main looper's idleFor, which moves only the looper clock. Tests finish with close, which ends
 * the activity and the HTTP server service.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.core.model.QueueItem;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.component.SettingsViewModel;
import com.belbevio.muse.desktop.feature.playback.PlaybackFeature;
import com.belbevio.muse.desktop.network.httpserver.HttpServerService;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;
import com.belbevio.muse.ifly.AiCallManager;
import com.origjoy.local.ktv.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The features as the running app starts them: op records, the IMAX box, the recorder, voice commands. */
@RunWith(RobolectricTestRunner.class)
public class FeatureJoinsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own host and its
     * start id count begins at zero.
     */
    final AppHost host = new AppHost();

    /** A song the screens would add to the playlist, playing through the app's player. */
    void play(String id) throws Exception {
        File file = File.createTempFile("song" + id, ".mp4");
        // The temp file is empty; ShadowMediaPlayer plays it from the registered MediaInfo (600000
        // ms long, no preparation delay), keyed by its data source, so the registration has to
        // come before the player is given that path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Song song = new Song(id, "Song " + id, file.getPath());
        // Playback goes through the app's own playback feature, the same entry point the screens
        // use.
        AppComponent.get().playbackFeature.get().play(song);
        // The playing state is polled every 10 ms of real time, for at most 5 s.
        host.runUntil(() -> AppComponent.get().playStateFeature.get().isPlaying(), 5000);
    }

    /** The app ends: its activity, and the box's HTTP server (the port is free for the next app). */
    static void close(ActivityController<MainActivity> c) {
        // The lifecycle is walked down in the order Android calls it: pause, then stop, then
        // destroy.
        c.pause().stop().destroy();
        // AppHost.service returns the one running instance of the service, creating it if needed,
        // so onDestroy reaches the same object the app started or bound.
        AppHost.service(new ComponentName(c.get(), HttpServerService.class)).onDestroy();
    }

    @Test
    public void opRecordsOfTheStartAndAClickAreWrittenWhenTheAppCloses() throws Exception {
        // start grants the requested permissions, launches the launcher activity and waits until
        // OttLaunchFragment exists.
        ActivityController<MainActivity> c = host.start(null);
        // The settings button lives in TraditionMainFragment, nested inside OttLaunchFragment; the
        // click_button record asserted below comes from this click.
        c.get().findFragment(OttLaunchFragment.class).findChildFragment(TraditionMainFragment.class)
                .requireView().findViewById(R.id.button_settings).performClick();
        // The records are read only after close, so this test needs them to be on disk once the
        // app has ended.
        close(c);
        String data = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "muse/op/data.txt").toPath()), StandardCharsets.UTF_8);
        // The file's content is the assertion message, so a failure shows what was actually
        // written.
        assertTrue(data, data.contains("auto|app_start|{\"timestamp\":"));
        assertTrue(data, data.contains("click_button|button_settings|{\"timestamp\":"));
    }

    @Test
    public void theImaxBoxSetInTheSettingsHearsTheSongsAndTheRoom() throws Exception {
        // The handler runs on the HttpServer's own thread, so commands reach the test thread
        // through a blocking queue and are read with poll timeouts.
        BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        // The fixed loopback port 7050 is where the app is expected to send box commands once its
        // server IP is set to 127.0.0.1.
        HttpServer box = HttpServer.create(new InetSocketAddress("127.0.0.1", 7050), 0);
        box.createContext("/hhc/command", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Each request is reduced to its command word plus serialNO when there is one. For
            // example, the body command=PLAYUSERSONG&serialNO=A-B gives "PLAYUSERSONG A-B", and a
            // body with no command gives "?".
            Matcher m = Pattern.compile("command=(\\w+)").matcher(form), serial = Pattern.compile("serialNO=([\\w-]+)").matcher(form);
            commands.add((m.find() ? m.group(1) : "?") + (serial.find() ? " " + serial.group(1) : ""));
            // A length of -1 sends no response body; closing the exchange completes the app's
            // request.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        box.start();
        try {
            // The file name A-B becomes the serialNO in the play command asserted below.
            File song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "songs/A-B.mp4");
            song.getParentFile().mkdirs();
            song.createNewFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(600_000, 0));
            ActivityController<MainActivity> c = host.start(null);
            // The IP is set after start, through the same view model the settings screen uses.
            AppComponent.get().viewModelFactory.create(SettingsViewModel.class).setServerIp("127.0.0.1");
            // the song is clicked in the song list of the main screen's fourth tab
            TraditionMainFragment main = c.get().findFragment(OttLaunchFragment.class).findChildFragment(TraditionMainFragment.class);
            ViewGroup tabs = main.requireView().findViewById(R.id.menu_tab_layout);
            // The tab layout is filled after start, so the test waits for a fourth child (index 3)
            // before clicking it.
            host.runUntil(() -> tabs.getChildCount() > 3, 5000);
            tabs.getChildAt(3).performClick();
            host.run(300);
            // The page shown in page_container is looked up only after the tab switch has had 300
            // ms to run.
            Fragment page = main.getHomeFragment().getChildFragmentManager().findFragmentById(R.id.page_container);
            RecyclerView list = page.requireView().findViewById(R.id.list);
            host.runUntil(() -> list.getChildCount() > 0, 5000);
            list.getChildAt(0).performClick();
            host.runUntil(() -> AppComponent.get().playStateFeature.get().isPlaying(), 5000);
            // Each step has to produce exactly one command, in order. poll waits up to 5 s and
            // returns null if nothing arrives, which fails the equals.
            assertEquals("PLAYUSERSONG A-B", commands.poll(5, TimeUnit.SECONDS));
            c.pause();
            assertEquals("PAUSESVIDEO", commands.poll(5, TimeUnit.SECONDS));
            c.resume();
            assertEquals("RESUMEVIDEO", commands.poll(5, TimeUnit.SECONDS));
            // the counter closes the room through the box's HTTP server
            String order = "{\"ticketNo\":\"T1\",\"timestamp\":" + System.currentTimeMillis() + "}";
            // The close-room request goes to the app's own HTTP server on
            // FeatureFlags.serverConfig.port, with the order JSON base64-encoded inside a data
            // field.
            HttpURLConnection room = (HttpURLConnection) new URL("http://127.0.0.1:" + FeatureFlags.serverConfig.port
                    + "/api/v1/room/close").openConnection();
            room.setDoOutput(true);
            room.setRequestProperty("Content-Type", "application/json");
            room.getOutputStream().write(("{\"data\":\"" + Base64.getEncoder().encodeToString(order.getBytes()) + "\"}").getBytes());
            assertEquals(200, room.getResponseCode());
            // The app and its started services are run for 100 ms before the CLOSEROOM command is
            // read.
            host.run(100);
            assertEquals("CLOSEROOM", commands.poll(5, TimeUnit.SECONDS));
            close(c);
        } finally {
            // stop(0) frees port 7050 even when an assertion fails.
            box.stop(0);
        }
    }

    @Test
    public void aSongSungWithRecordingOnIsKeptWithoutItsPause() throws Exception {
        // a box with a microphone: its shipped configuration records
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        ActivityController<MainActivity> c = host.start(null);
        play("s2");
        // Only the looper clock moves here: 40 s of singing, 30 s paused, then 21 s more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        c.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        c.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        close(c);
        // The last QueueItem in the playlist is taken as the recorded take; if there is none, take
        // stays null and the next line throws.
        QueueItem take = null;
        for (Media m : AppComponent.get().mediaSourceController.get().getPlaylist()) {
            if (m instanceof QueueItem) take = (QueueItem) m;
        }
        assertEquals("Song s2", take.name);
        // 16000 samples of 2 bytes make 32000 bytes per second. A length of 61 s means the 40 s
        // and 21 s of singing were kept and the 30 s pause was not.
        assertEquals(61, new File(take.recordPath).length() / (16000 * 2));
    }

    @Test
    public void voiceCommandsRunOnABoxWithTheAssistant() throws Exception {
        // The mi_ai flag in the cache_database preferences is committed before start, so the app
        // reads it when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("cache_database", Context.MODE_PRIVATE)
                .edit().putBoolean("mi_ai", true).commit();
        File songs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "songs");
        songs.mkdirs();
        // The file names pair singer and song as the URIs do: singer=A with song=One matches
        // A-One. No file is named for Three.
        for (String name : new String[]{"A-One.mp4", "B-Two.mp4"}) {
            File file = new File(songs, name);
            file.createNewFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
        ActivityController<MainActivity> c = host.start(null);
        AiCallManager ai = AiCallManager.getInstance();
        PlaybackFeature playback = AppComponent.get().playbackFeature.get();
        AudioManager audio = (AudioManager) c.get().getSystemService(Context.AUDIO_SERVICE);
        try {
            // the voice front-end (a host) hands the manager the URIs it recognised
            ai.handleUri("aiui://order_song?song=One&singer=A");
            // The toast text is compared with the resource string formatted with the same song and
            // singer.
            assertEquals(c.get().getString(R.string.ai_output_order_song, "One", "A"), ShadowToast.getTextOfLatestToast());
            host.runUntil(() -> AppComponent.get().playStateFeature.get().isPlaying(), 5000);
            assertEquals("One", playback.getCurrent().getMediaName());
            ai.handleUri("aiui://order_song?song=Two");
            // Three matches no file, so it only shows a not-found toast and the playlist stays
            // [One, Two].
            ai.handleUri("aiui://order_song?song=Three");
            assertEquals(c.get().getString(R.string.ai_output_song_not_found, "Three"), ShadowToast.getTextOfLatestToast());
            List<String> ordered = new ArrayList<>();
            for (Media m : AppComponent.get().mediaSourceController.get().getPlaylist()) ordered.add(m.getMediaName());
            assertEquals("[One, Two]", ordered.toString());

            ai.handleUri("aiui://pause");
            // pause and play are checked on the engine right after each URI with no running in
            // between. next_song, by contrast, is waited for with runUntil.
            assertFalse(playback.getEngine().isPlaying());
            ai.handleUri("aiui://play");
            assertTrue(playback.getEngine().isPlaying());
            ai.handleUri("aiui://next_song");
            host.runUntil(() -> "Two".equals(playback.getCurrent().getMediaName()) && playback.getEngine().isPlaying(), 5000);

            int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            ai.handleUri("aiui://volume_up");
            // volume_up has to raise STREAM_MUSIC by exactly one step.
            assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            assertEquals(c.get().getString(R.string.ai_output_volume_up), ShadowToast.getTextOfLatestToast());
            // The volume answer toast is kept so its cancellation can be checked after the unknown
            // action.
            Toast answer = ShadowToast.getLatestToast();
            int toasts = ShadowToast.shownToastCount();
            ai.handleUri("aiui://no_such_action");
            // An unknown action shows no toast: the shown count stays the same.
            assertEquals(toasts, ShadowToast.shownToastCount());
            // the answer hides after 3 s
            host.run(3500);
            assertTrue(shadowOf(answer).isCancelled());
        } finally {
            // The manager comes from getInstance, so it is stopped in finally even when an
            // assertion fails.
            ai.stop();
            close(c);
        }
    }
}
