package com.belbevio.muse.desktop.feature.ai;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.common.ai.callback.AiOutputListener;
import com.belbevio.muse.common.utils.ToastUtils;
import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.component.SettingsViewModel;
import com.belbevio.muse.desktop.crypto.SongListPresenter;
import com.belbevio.muse.desktop.feature.be.player.codec.BasePlayer;
import com.belbevio.muse.desktop.feature.playback.PlaybackFeature;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.ui.base.BaseActivity;
import com.belbevio.muse.ifly.AiCallManager;
import com.belbevio.score.ScoreConfig;
import com.origjoy.local.ktv.R;

import java.util.List;

/**
 * The voice assistant: started at start-up when the box supports it. Each recognised action runs
 * through the feature that does that job; the answer shows as a toast until the manager hides it.
 * The voice front-end (a host) calls AiCallManager.handleUri on the main thread.
 */
public final class AiFeature implements AiCallListener, AiOutputListener {
    private final AppComponent app;
    private Toast shown;

    private AiFeature(AppComponent app) {
        this.app = app;
    }

    public static void start() {
        AiFeature feature = new AiFeature(AppComponent.get());
        // the action handlers word their answers with the app's strings
        AiCallManager.getInstance().setContext(feature.app.app);
        AiCallManager.getInstance().setListener(feature);
        AiCallManager.getInstance().setOutputListener(feature);
        AiCallManager.getInstance().start();
    }

    @Override
    public void onOutput(String output) {
        onHide();
        shown = ToastUtils.show(app.app, output);
    }

    @Override
    public void onHide() {
        if (shown != null) {
            shown.cancel();
            shown = null;
        }
    }

    private PlaybackFeature playback() {
        return app.playbackFeature.get();
    }

    /** The playing song's engine; null when nothing plays. */
    private BasePlayer engine() {
        return playback().getEngine();
    }

    /** The songs of the library, of one singer when one is named. */
    private static List<Song> songs(String singer) {
        SongListPresenter library = new SongListPresenter(null);
        if (!TextUtils.isEmpty(singer)) {
            library.setSingerId(singer);
        }
        return library.loadSongs();
    }

    /** The ordered song of that name. */
    private Media ordered(String song) {
        for (Media media : app.mediaSourceController.get().getPlaylist()) {
            if (TextUtils.equals(song, media.getMediaName())) {
                return media;
            }
        }
        return null;
    }

    @Override
    public void onOrderSong(String song, String singer) {
        for (Song found : songs(singer)) {
            if (found.getMediaName().equals(song)) {
                playback().play(found);
                return;
            }
        }
        onOutput(app.app.getString(R.string.ai_output_song_not_found, song));
    }

    @Override
    public void onSearchSinger(String singer) {
        app.navigator.get().openSinger(singer);
    }

    @Override
    public void onDeleteSong(String song) {
        Media media = ordered(song);
        if (media != null && media.isSame(playback().getCurrent())) {
            playback().next();
        } else if (media != null) {
            app.mediaSourceController.get().cancelMedia(media);
        }
    }

    @Override
    public void onPlay() {
        playback().resume();
    }

    @Override
    public void onPause() {
        playback().pause();
    }

    @Override
    public void onNextSong() {
        playback().next();
    }

    @Override
    public void onReplay() {
        if (engine() != null) {
            engine().seekTo(0);
            playback().resume();
        }
    }

    @Override
    public void onVolumeUp() {
        app.audioFeature.get().stepMusicVolume(1);
    }

    @Override
    public void onVolumeDown() {
        app.audioFeature.get().stepMusicVolume(-1);
    }

    @Override
    public void onMute(boolean mute) {
        app.audioFeature.get().setMusicMuted(mute);
    }

    /** The first audio stream is the original singing, the second the accompaniment. */
    @Override
    public void onOriginal() {
        if (engine() != null) engine().selectAudioTrack(0);
    }

    @Override
    public void onAccompany() {
        if (engine() != null) engine().selectAudioTrack(1);
    }

    private void setPitch(int pitch) {
        if (engine() != null) engine().setPitch(pitch, () -> { });
    }

    @Override
    public void onToneUp() {
        setPitch(SystemHelper.getPitch() + 1);
    }

    @Override
    public void onToneDown() {
        setPitch(SystemHelper.getPitch() - 1);
    }

    @Override
    public void onToneReset() {
        setPitch(0);
    }

    /** As the settings' score mode: on is mode 0 (basic), off is mode 2. */
    @Override
    public void onScore(boolean on) {
        SettingsViewModel settings = app.viewModelFactory.create(SettingsViewModel.class);
        settings.setScoreMode(on ? 0 : 2);
        settings.setScoreEnabled(on);
        ScoreConfig.advancedMode = false;
        app.playerControl.get().refreshScore(true);
    }

    @Override
    public void onHomePage() {
        app.navigator.get().showHome(app.mainPresenter.get().getHomeMode());
    }

    @Override
    public void onBack() {
        Activity activity = app.navigator.get().getActivity();
        if (activity != null) activity.onBackPressed();
    }

    @Override
    public void onExit() {
        Activity activity = app.navigator.get().getActivity();
        if (activity instanceof BaseActivity) ((BaseActivity) activity).onExitRequested();
    }

    // Nothing in the app plays effect sounds, sets the microphones' volume, reorders the playlist
    // or lists the ordered songs: these actions only answer.
    @Override
    public void onApplause() {
    }

    @Override
    public void onCheer() {
    }

    @Override
    public void onMicVolumeUp() {
    }

    @Override
    public void onMicVolumeDown() {
    }

    @Override
    public void onTopSong(String song) {
    }

    @Override
    public void onSelectedList() {
    }

    @Override
    public void onActionDone() {
    }
}
