/*
 * Plays one song through the thunder2 engine and checks what reaches the SDK player that
 * FactoryMediaPlayer handed out. With audio sync on, the volume settings' 300 ms delay appears on
 * the SDK player as a video delay of -300 right after init. The song is then prepared, played,
 * re-leveled and seeked, and runs to completion. Release leaves the SDK player with no data
 * source.
 */
package com.belbevio.muse.desktop.feature.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.feature.be.player.codec.BasePlayer;
import com.belbevio.muse.desktop.feature.player.thunder2.ThunderPlayer;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeSettings;
import com.pelmezo.ktv.player.mediaplayer.video.FactoryMediaPlayer;
import com.pelmezo.ktv.player.mediaplayer.video.StubMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The generic Thunder engine: A/V delay from the volume settings, a song to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Thunder2PlayerTest {
    @Test
    public void playsASongWithTheSyncDelay() throws Exception {
        FeatureFlags.config.player.audioSync = true;
        VolumeSettings.instance.setDelay(300);
        File song = File.createTempFile("song", ".mp3");
        StubMediaPlayer.addMedia(song.getPath(), 60_000, 1, null);
        EventLog log = new EventLog();
        BasePlayer player = new ThunderPlayer(RuntimeEnvironment.getApplication());
        player.setListener(log);
        player.init(log);
        // getLastPlayer gives the most recently created SDK player, so it must be read after init
        // has made it.
        StubMediaPlayer sdk = FactoryMediaPlayer.getInstance().getLastPlayer();
        assertEquals(-300, sdk.getVideoDelayTime());

        player.setDataSource(song.getPath(), (String) null);
        player.seekTo(10_000); // duration still unknown: no seek reaches the player
        player.prepareAsync();
        idle(Duration.ZERO);
        player.start();
        player.setVolume(0.8f, 0f);
        // Volume is passed on as a percentage, so 0.8 becomes 80; with only the left side audible,
        // channel mode 1 is chosen.
        assertEquals(80, sdk.getVolume());
        assertEquals(1, sdk.getAudioChannelMode());
        // both sides audible, below full: both channels
        player.setVolume(0.6f, 0.3f);
        assertEquals(0, sdk.getAudioChannelMode());
        player.seekTo(15_000);
        assertEquals(15_000, player.getCurrentPosition());
        // From the 15 s position, 46 s more passes the registered 60 s duration, so completion is
        // the last event.
        idle(Duration.ofSeconds(46));
        assertEquals(Arrays.asList("success", "ready", "info 3", "running", "completion"), log.events);
        player.release();
        assertEquals(null, sdk.getDataSource());
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
