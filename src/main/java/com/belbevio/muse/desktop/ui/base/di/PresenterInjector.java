/*
 * Writes dependencies into PlayerPresenter fields, one static method per field, and
 * PresenterFactory.newPresenter calls these methods after it constructs the presenter. Each method
 * performs one plain assignment with no null check, so a repeated call overwrites the earlier
 * value and passing null leaves the field null. Eighteen methods take a dagger Lazy and store the
 * wrapper itself, which leaves resolution to whenever the presenter calls get(). injectUi and
 * injectDisplay take objects that are already resolved. The class writes the presenter's fields
 * directly, so those fields have to stay visible to it.
 */
package com.belbevio.muse.desktop.ui.base.di;

import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.player.audio.AudioFeature;
import com.belbevio.muse.desktop.feature.common.CommonFeature;
import com.belbevio.muse.desktop.feature.core.contract.CoreComponent;
import com.belbevio.muse.desktop.feature.core.model.CoreModel;
import com.belbevio.muse.desktop.feature.display.DisplayFeature;
import com.belbevio.muse.desktop.feature.history.HistoryFeature;
import com.belbevio.muse.desktop.feature.imax.ImaxFeature;
import com.belbevio.muse.desktop.feature.playback.MediaSourceController;
import com.belbevio.muse.desktop.feature.playback.PlaybackController;
import com.belbevio.muse.desktop.feature.playback.PlaybackFeature;
import com.belbevio.muse.desktop.feature.remote.RemoteFeature;
import com.belbevio.muse.desktop.feature.settings.CommonSettingsProvider;
import com.belbevio.muse.desktop.feature.audio.eq.AudioEqFeature;
import com.belbevio.muse.desktop.feature.storage.StorageFeature;
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.network.error.ErrorCodeMapper;
import com.belbevio.muse.desktop.ui.base.controller.BaseUiController;
import com.belbevio.muse.desktop.ui.video.VideoView2;

import dagger.Lazy;

/**
 * Has no state, and no method reads a field that another one sets, so the methods can run in any
 * order.
 */
public final class PresenterInjector {
    public static void injectCore(PlayerPresenter instance, Lazy<CoreComponent> coreComponent) {
        // Stores the Lazy wrapper, not a CoreComponent, so nothing is built until the presenter
        // calls get() on it.
        instance.coreComponent = coreComponent;
    }

    public static void injectAudio(PlayerPresenter instance, Lazy<AudioFeature> audioFeature) {
        instance.audioFeature = audioFeature;
    }

    public static void injectAccount(PlayerPresenter instance, Lazy<AccountFeature> accountFeature) {
        instance.accountFeature = accountFeature;
    }

    public static void injectDatabase(PlayerPresenter instance, Lazy<CacheDatabase> cacheDatabase) {
        instance.cacheDatabase = cacheDatabase;
    }

    public static void injectVideo(PlayerPresenter instance, Lazy<VideoView2> videoView) {
        instance.videoView = videoView;
    }

    public static void injectNetwork(PlayerPresenter instance, Lazy<ErrorCodeMapper> errorCodeMapper) {
        instance.errorCodeMapper = errorCodeMapper;
    }

    public static void injectPlayback(PlayerPresenter instance, Lazy<PlaybackFeature> playbackFeature) {
        instance.playbackFeature = playbackFeature;
    }

    public static void injectMediaSource(PlayerPresenter instance, Lazy<MediaSourceController> mediaSource) {
        instance.mediaSource = mediaSource;
    }

    public static void injectSettings(PlayerPresenter instance, Lazy<CommonSettingsProvider> settingsProvider) {
        instance.settingsProvider = settingsProvider;
    }

    public static void injectCommon(PlayerPresenter instance, Lazy<CommonFeature> commonFeature) {
        instance.commonFeature = commonFeature;
    }

    /**
     * Takes the controller itself rather than a Lazy, so the object already exists when the field
     * is set.
     */
    public static void injectUi(PlayerPresenter instance, BaseUiController uiController) {
        instance.uiController = uiController;
    }

    public static void injectCoreModel(PlayerPresenter instance, Lazy<CoreModel> coreModel) {
        instance.coreModel = coreModel;
    }

    public static void injectPlaybackController(PlayerPresenter instance, Lazy<PlaybackController> playbackController) {
        instance.playbackController = playbackController;
    }

    public static void injectImax(PlayerPresenter instance,
                                  Lazy<ImaxFeature> imaxFeature) {
        instance.imaxFeature = imaxFeature;
    }

    public static void injectSystem(PlayerPresenter instance, Lazy<SystemFeature> systemFeature) {
        instance.systemFeature = systemFeature;
    }

    /**
     * Like injectUi, receives a DisplayFeature that is already resolved, not a wrapper.
     */
    public static void injectDisplay(PlayerPresenter instance, DisplayFeature displayFeature) {
        instance.displayFeature = displayFeature;
    }

    public static void injectAudioEq(PlayerPresenter instance,
                                     Lazy<AudioEqFeature> audioEqFeature) {
        instance.audioEqFeature = audioEqFeature;
    }

    public static void injectStorage(PlayerPresenter instance,
                                     Lazy<StorageFeature> storageFeature) {
        instance.storageFeature = storageFeature;
    }

    public static void injectRemote(PlayerPresenter instance, Lazy<RemoteFeature> remoteFeature) {
        instance.remoteFeature = remoteFeature;
    }

    public static void injectHistory(PlayerPresenter instance,
                                     Lazy<HistoryFeature> historyFeature) {
        // Assigns the HistoryFeature wrapper, and calling get() on it later resolves it once, as
        // with the other Lazy fields.
        instance.historyFeature = historyFeature;
    }
}
