/*
 * Builds PlayerPresenter objects for Dagger: the factory keeps twenty providers, and each request
 * constructs a new presenter and fills its fields through PresenterInjector. Eighteen of the
 * dependencies are wrapped with DoubleCheck.lazy, so their providers are not called until the
 * presenter first calls get() on the Lazy, and each Lazy then returns the same object on later
 * calls. BaseUiController and DisplayFeature are resolved with get() while the presenter is being
 * built, so their providers run once per presenter, and any failure there surfaces at creation
 * time. No presenter is cached, so every request yields a fresh instance with fresh Lazy wrappers.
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

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get() is declared to return Object; callers that want a
 * typed result use createPresenter instead.
 */
public final class PresenterFactory implements Factory {
    /**
     * The providers are stored unwrapped, and the Lazy wrapping happens per presenter in
     * newPresenter, so two presenters never share a Lazy; whether they end up with the same
     * underlying object depends on each provider.
     */
    private final Provider<CoreComponent> coreComponent;

    private final Provider<AudioFeature> audioFeature;

    private final Provider<AccountFeature> accountFeature;

    private final Provider<CacheDatabase> cacheDatabase;

    private final Provider<VideoView2> videoView;

    private final Provider<ErrorCodeMapper> errorCodeMapper;

    private final Provider<PlaybackFeature> playbackFeature;

    private final Provider<MediaSourceController> mediaSource;

    private final Provider<CommonSettingsProvider> settingsProvider;

    private final Provider<CommonFeature> commonFeature;

    /**
     * This is one of the two providers that newPresenter reads right away instead of wrapping it.
     */
    private final Provider<BaseUiController> uiController;

    private final Provider<CoreModel> coreModel;

    private final Provider<PlaybackController> playbackController;

    private final Provider<ImaxFeature> imaxFeature;

    private final Provider<SystemFeature> systemFeature;

    /**
     * The second provider that is read right away, so its get() runs during every presenter
     * creation.
     */
    private final Provider<DisplayFeature> displayFeature;

    private final Provider<AudioEqFeature> audioEqFeature;

    private final Provider<StorageFeature> storageFeature;

    private final Provider<RemoteFeature> remoteFeature;

    private final Provider<HistoryFeature> historyFeature;

    /**
     * Only stores the providers and resolves nothing, so building the factory cannot fail because
     * of a dependency. Every parameter has a distinct type argument, so a swapped pair fails to
     * compile.
     */
    public PresenterFactory(Provider<CoreComponent> coreComponent,
                            Provider<AudioFeature> audioFeature,
                            Provider<AccountFeature> accountFeature,
                            Provider<CacheDatabase> cacheDatabase,
                            Provider<VideoView2> videoView,
                            Provider<ErrorCodeMapper> errorCodeMapper,
                            Provider<PlaybackFeature> playbackFeature,
                            Provider<MediaSourceController> mediaSource,
                            Provider<CommonSettingsProvider> settingsProvider,
                            Provider<CommonFeature> commonFeature,
                            Provider<BaseUiController> uiController,
                            Provider<CoreModel> coreModel,
                            Provider<PlaybackController> playbackController,
                            Provider<ImaxFeature> imaxFeature,
                            Provider<SystemFeature> systemFeature,
                            Provider<DisplayFeature> displayFeature,
                            Provider<AudioEqFeature> audioEqFeature,
                            Provider<StorageFeature> storageFeature,
                            Provider<RemoteFeature> remoteFeature,
                            Provider<HistoryFeature> historyFeature) {
        this.coreComponent = coreComponent;
        this.audioFeature = audioFeature;
        this.accountFeature = accountFeature;
        this.cacheDatabase = cacheDatabase;
        this.videoView = videoView;
        this.errorCodeMapper = errorCodeMapper;
        this.playbackFeature = playbackFeature;
        this.mediaSource = mediaSource;
        this.settingsProvider = settingsProvider;
        this.commonFeature = commonFeature;
        this.uiController = uiController;
        this.coreModel = coreModel;
        this.playbackController = playbackController;
        this.imaxFeature = imaxFeature;
        this.systemFeature = systemFeature;
        this.displayFeature = displayFeature;
        this.audioEqFeature = audioEqFeature;
        this.storageFeature = storageFeature;
        this.remoteFeature = remoteFeature;
        this.historyFeature = historyFeature;
    }

    /**
     * Delegates to createPresenter, so each lookup through the Factory interface produces a new
     * presenter.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * Passes this factory's stored providers to the static builder, which keeps the building logic
     * in one place for both instance and static callers.
     */
    public PlayerPresenter createPresenter() {
        return newPresenter(coreComponent, audioFeature, accountFeature, cacheDatabase, videoView, errorCodeMapper, playbackFeature, mediaSource, settingsProvider, commonFeature, uiController, coreModel, playbackController, imaxFeature, systemFeature, displayFeature, audioEqFeature, storageFeature, remoteFeature, historyFeature);
    }

    /**
     * Creates the presenter with its no-argument constructor and then sets its fields one by one.
     * The injectors only assign fields, so their order matters only for the two direct get()
     * calls, which run after ten fields are already set; if either call throws, the half-filled
     * presenter is dropped and the exception reaches the caller.
     */
    public static PlayerPresenter newPresenter(Provider<CoreComponent> coreComponent, Provider<AudioFeature> audioFeature, Provider<AccountFeature> accountFeature, Provider<CacheDatabase> cacheDatabase, Provider<VideoView2> videoView, Provider<ErrorCodeMapper> errorCodeMapper, Provider<PlaybackFeature> playbackFeature, Provider<MediaSourceController> mediaSource, Provider<CommonSettingsProvider> settingsProvider, Provider<CommonFeature> commonFeature, Provider<BaseUiController> uiController, Provider<CoreModel> coreModel, Provider<PlaybackController> playbackController, Provider<ImaxFeature> imaxFeature, Provider<SystemFeature> systemFeature, Provider<DisplayFeature> displayFeature, Provider<AudioEqFeature> audioEqFeature, Provider<StorageFeature> storageFeature, Provider<RemoteFeature> remoteFeature, Provider<HistoryFeature> historyFeature) {
        PlayerPresenter instance = new PlayerPresenter();
        // DoubleCheck.lazy only wraps the provider, so the CoreComponent provider is not invoked
        // here but when the presenter first calls get() on the wrapper; the later Lazy-wrapped
        // dependencies follow the same rule.
        PresenterInjector.injectCore(instance, DoubleCheck.lazy(coreComponent));
        PresenterInjector.injectAudio(instance, DoubleCheck.lazy(audioFeature));
        PresenterInjector.injectAccount(instance, DoubleCheck.lazy(accountFeature));
        PresenterInjector.injectDatabase(instance, DoubleCheck.lazy(cacheDatabase));
        PresenterInjector.injectVideo(instance, DoubleCheck.lazy(videoView));
        PresenterInjector.injectNetwork(instance, DoubleCheck.lazy(errorCodeMapper));
        PresenterInjector.injectPlayback(instance, DoubleCheck.lazy(playbackFeature));
        PresenterInjector.injectMediaSource(instance, DoubleCheck.lazy(mediaSource));
        PresenterInjector.injectSettings(instance, DoubleCheck.lazy(settingsProvider));
        PresenterInjector.injectCommon(instance, DoubleCheck.lazy(commonFeature));
        // Resolved here: uiController.get() runs once for this presenter, and the field receives
        // the controller itself rather than a Lazy.
        PresenterInjector.injectUi(instance, uiController.get());
        PresenterInjector.injectCoreModel(instance, DoubleCheck.lazy(coreModel));
        PresenterInjector.injectPlaybackController(instance, DoubleCheck.lazy(playbackController));
        PresenterInjector.injectImax(instance, DoubleCheck.lazy(imaxFeature));
        PresenterInjector.injectSystem(instance, DoubleCheck.lazy(systemFeature));
        // Also resolved here, so DisplayFeature is created or looked up before the remaining Lazy
        // fields are set.
        PresenterInjector.injectDisplay(instance, displayFeature.get());
        PresenterInjector.injectAudioEq(instance, DoubleCheck.lazy(audioEqFeature));
        PresenterInjector.injectStorage(instance, DoubleCheck.lazy(storageFeature));
        PresenterInjector.injectRemote(instance, DoubleCheck.lazy(remoteFeature));
        PresenterInjector.injectHistory(instance, DoubleCheck.lazy(historyFeature));
        return instance;
    }

    /**
     * Static entry point that only forwards to the constructor; it keeps no instance and resolves
     * nothing.
     */
    public static PresenterFactory create(Provider<CoreComponent> coreComponent, Provider<AudioFeature> audioFeature, Provider<AccountFeature> accountFeature, Provider<CacheDatabase> cacheDatabase, Provider<VideoView2> videoView, Provider<ErrorCodeMapper> errorCodeMapper, Provider<PlaybackFeature> playbackFeature, Provider<MediaSourceController> mediaSource, Provider<CommonSettingsProvider> settingsProvider, Provider<CommonFeature> commonFeature, Provider<BaseUiController> uiController, Provider<CoreModel> coreModel, Provider<PlaybackController> playbackController, Provider<ImaxFeature> imaxFeature, Provider<SystemFeature> systemFeature, Provider<DisplayFeature> displayFeature, Provider<AudioEqFeature> audioEqFeature, Provider<StorageFeature> storageFeature, Provider<RemoteFeature> remoteFeature, Provider<HistoryFeature> historyFeature) {
        return new PresenterFactory(coreComponent, audioFeature, accountFeature, cacheDatabase, videoView, errorCodeMapper, playbackFeature, mediaSource, settingsProvider, commonFeature, uiController, coreModel, playbackController, imaxFeature, systemFeature, displayFeature, audioEqFeature, storageFeature, remoteFeature, historyFeature);
    }
}
