/*
 * Drives playback of the playlist. It registers itself as the listener of the media sources and as
 * the target of the player controls. play only asks a source for the media, and onMediaReady
 * starts a song when nothing is current. start makes a fresh engine for each song. Completion,
 * errors and a missing file all lead to next, which releases the engine, cancels the finished
 * media and starts the first local, non-queue item. engine and current are shared by all of these;
 * a callback acts only while its player is still the engine.
 */
package com.belbevio.muse.desktop.feature.playback;

import android.content.Context;

import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.core.model.QueueItem;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.feature.be.player.PlayerCallback;
import com.belbevio.muse.desktop.feature.be.player.PlayerFactory;
import com.belbevio.muse.desktop.feature.be.player.codec.BasePlayer;
import com.belbevio.muse.desktop.feature.imax.command.ImaxCommander;
import com.belbevio.muse.desktop.feature.player.control.PlayerControlFeature;
import com.belbevio.muse.desktop.feature.playstate.PlayStateFeature;
import com.belbevio.muse.desktop.feature.songrecord.SongRecordManager;
import com.belbevio.muse.desktop.ui.base.di.MainView;

import java.util.Map;

import timber.log.Timber;

/**
 * Plays the playlist: a song asked for goes to the active media source; once the source says it
 * is playable it plays through the engine of the configured player type; at its end (or on an
 * error) it leaves the playlist and the next playable song starts. Recordings (QueueItem) stay in
 * the playlist and are never started as songs.
 */
public class PlaybackFeature implements PlayerListener, PlayerControlFeature.Target {
    private final Context context;
    private final MediaSourceController sources;
    private final PlayStateFeature playState;
    /**
     * The engine of the song now playing, or null. Callbacks compare their own player against it
     * by identity to spot stale events.
     */
    private BasePlayer engine;
    /**
     * Null means nothing is playing; onMediaReady only starts a song while it is null.
     */
    private Media current;
    /** The room's IMAX box and the singing recorder follow the songs as they play, pause and end. */
    private final ImaxCommander roomBox;
    private final SongRecordManager recorder;
    /** The screens' view (MainPanel): the playing song's name, pause and lyrics; optional. */
    private MainView view;

    public PlaybackFeature(Context context, MediaSourceController sources, PlayerControlFeature control,
                           PlayStateFeature playState, ImaxCommander roomBox, SongRecordManager recorder) {
        this.context = context.getApplicationContext();
        this.sources = sources;
        this.playState = playState;
        this.roomBox = roomBox;
        this.recorder = recorder;
        sources.setListener(this);
        control.setTarget(this);
    }

    public void setView(MainView view) {
        this.view = view;
    }

    public void play(Media media) {
        // The request's result is ignored; playback begins later through onMediaReady once the
        // source reports the media is ready.
        sources.requestMedia(media).subscribe(r -> { }, e -> Timber.e(e, "requestMedia"));
    }

    public BasePlayer getEngine() {
        return engine;
    }

    public Media getCurrent() {
        return current;
    }

    @Override
    public void onPlaylistChanged() {
    }

    @Override
    public void onMediaReady(Media media) {
        // A media that becomes ready while another is current is not queued here. It is picked up
        // later when next scans the playlist.
        if (current == null && !(media instanceof QueueItem)) {
            start(media);
        }
    }

    @Override
    public void onMediaRemoved(Media media, boolean playNext) {
        // Only the removal of the song that is playing, and with playNext set, moves playback on.
        if (playNext && media.isSame(current)) {
            next();
        }
    }

    private void start(Media media) {
        // The earlier engine is released and replaced before init, so its late callbacks fail the
        // identity checks.
        releaseEngine();
        current = media;
        final BasePlayer player = PlayerFactory.create(context);
        engine = player;
        player.setListener(new EngineEvents(player));
        player.init(new PlayerCallback() {
            @Override
            public void onSuccess() {
                player.setDataSource(media.getPath(), (Map<String, String>) null);
                // init completes asynchronously; next or another start may have replaced this
                // player by then, so only the current engine is prepared.
                if (player == engine) {
                    player.prepareAsync();
                }
            }

            @Override
            public void onFailure() {
                Timber.e("player init failed: %s", media.getMediaName());
                if (player == engine) {
                    next();
                }
            }
        });
    }

    /** Ends the playing song and starts the next playable one of the playlist. */
    public void next() {
        Media finished = current;
        // current is cleared first so that start can set it anew. If no playable item is found, it
        // stays null and the next onMediaReady starts playback again.
        current = null;
        releaseEngine();
        playState.setPlaying(false);
        recorder.stopSave();
        if (finished != null) {
            if (view != null) view.onMediaStopped(finished);
            sources.cancelMedia(finished);
        }
        for (Media media : sources.getPlaylist()) {
            // Cloud items and recordings are skipped. For example, a playlist of [cloud song,
            // QueueItem, local song] starts the local song.
            if (!media.isInCloud() && !(media instanceof QueueItem)) {
                start(media);
                return;
            }
        }
    }

    private void releaseEngine() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }

    /** The events of one engine; those of an engine already replaced are dropped. */
    private class EngineEvents implements BasePlayer.Listener {
        private final BasePlayer player;

        EngineEvents(BasePlayer player) {
            this.player = player;
        }

        @Override
        public void onReady() {
            // Drops the ready event of an engine that has already been replaced.
            if (player != engine) return;
            player.start();
            playState.setPlaying(true);
            if (view != null) view.onMediaPlayed(current);
            if (current instanceof Song) {
                roomBox.onMediaPlay(current);
                if (FeatureFlags.isRecordingEnabled()) {
                    // The recording is named after the song and singer and stamped with the start
                    // time in milliseconds.
                    recorder.startSave(current.getMediaName(), ((Song) current).getSinger(), System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onRunning() {
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onCompletion() {
            if (player == engine) next();
        }

        @Override
        public void onError(String msg) {
            Timber.e("play %s: %s", current == null ? null : current.getMediaName(), msg);
            if (player == engine) next();
        }

        @Override
        public void onFileNotFound(String path) {
            Timber.e("song file missing: %s", path);
            if (player == engine) next();
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
        }
    }

    @Override
    public void resume() {
        // With no engine there is nothing to resume, and the room box, recorder and view are left
        // untouched.
        if (engine == null) return;
        engine.start();
        roomBox.onResumePlay();
        recorder.resumeSave();
        if (view != null) view.resume();
    }

    @Override
    public void pause() {
        if (engine == null) return;
        engine.pause();
        roomBox.onPause();
        recorder.pauseSave();
        if (view != null) view.pause();
    }

    @Override
    public void stop() {
        // stop keeps the engine and current. While stopped, onMediaReady therefore starts nothing
        // new.
        if (engine != null) engine.stop();
        playState.setPlaying(false);
        recorder.stopSave();
    }

    @Override
    public void release() {
        // Unlike stop, this clears current as well as the engine, so a later onMediaReady can
        // start playback again.
        current = null;
        releaseEngine();
        recorder.stopSave();
    }
}
