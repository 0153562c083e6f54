/*
 * Holds, as package-visible fields, the services that the player screen's presenter works with.
 * The class declares no methods, so the code that sets and reads these fields is outside this
 * class. Most fields are dagger Lazy handles: a service is created or looked up only when get() is
 * first called on it, and the same instance comes back on later calls. uiController and
 * displayFeature are plain references, usable as soon as they are set.
 */
package com.belbevio.muse.desktop.ui.base.di;

import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.audio.eq.AudioEqFeature;
import com.belbevio.muse.desktop.feature.common.CommonFeature;
import com.belbevio.muse.desktop.feature.core.contract.CoreComponent;
import com.belbevio.muse.desktop.feature.core.model.CoreModel;
import com.belbevio.muse.desktop.feature.display.DisplayFeature;
import com.belbevio.muse.desktop.feature.history.HistoryFeature;
import com.belbevio.muse.desktop.feature.imax.ImaxFeature;
import com.belbevio.muse.desktop.feature.playback.MediaSourceController;
import com.belbevio.muse.desktop.feature.playback.PlaybackController;
import com.belbevio.muse.desktop.feature.playback.PlaybackFeature;
import com.belbevio.muse.desktop.feature.player.audio.AudioFeature;
import com.belbevio.muse.desktop.feature.remote.RemoteFeature;
import com.belbevio.muse.desktop.feature.settings.CommonSettingsProvider;
import com.belbevio.muse.desktop.feature.storage.StorageFeature;
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.network.error.ErrorCodeMapper;
import com.belbevio.muse.desktop.ui.base.controller.BaseUiController;
import com.belbevio.muse.desktop.ui.video.VideoView2;

import dagger.Lazy;

/**
 * The player screen's presenter. PresenterFactory builds it and PresenterInjector fills these
 * fields; most arrive as Lazy and are looked up on first use.
 */
public class PlayerPresenter {
    Lazy<CoreComponent> coreComponent;
    Lazy<AudioFeature> audioFeature;
    Lazy<AccountFeature> accountFeature;
    Lazy<CacheDatabase> cacheDatabase;
    Lazy<VideoView2> videoView;
    Lazy<ErrorCodeMapper> errorCodeMapper;
    Lazy<PlaybackFeature> playbackFeature;
    Lazy<MediaSourceController> mediaSource;
    Lazy<CommonSettingsProvider> settingsProvider;
    Lazy<CommonFeature> commonFeature;
    /**
     * Held directly, not through Lazy. Its activity is kept in a WeakReference, so getActivity()
     * can return null once that activity is gone.
     */
    BaseUiController uiController;
    Lazy<CoreModel> coreModel;
    Lazy<PlaybackController> playbackController;
    Lazy<ImaxFeature> imaxFeature;
    Lazy<SystemFeature> systemFeature;
    /**
     * Also a direct reference, so it must be set before any code reads it. A Lazy field, by
     * contrast, is resolved at its first get().
     */
    DisplayFeature displayFeature;
    Lazy<AudioEqFeature> audioEqFeature;
    Lazy<StorageFeature> storageFeature;
    Lazy<RemoteFeature> remoteFeature;
    Lazy<HistoryFeature> historyFeature;
}
