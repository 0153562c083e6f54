/*
 * Gathers the app's services into one object that is passed to the screens. Only the Application
 * and the MediaSourceController are set by the constructor, and they are the only final fields, so
 * every registry has them from the start. All other fields are package-private and non-final, so
 * code in this package can fill them after construction; until then they are null. Most services
 * are held as built objects, while the fields typed dagger Lazy hold providers whose object is
 * built on the first get() and then reused.
 */
package com.belbevio.muse.desktop.component;

import android.app.Application;

import com.belbevio.muse.desktop.core.Repository;
import com.belbevio.muse.desktop.data.AppPreferences;
import com.belbevio.muse.desktop.data.ConfigStore;
import com.belbevio.muse.desktop.data.DeviceSettings;
import com.belbevio.muse.desktop.data.SessionStore;
import com.belbevio.muse.desktop.data.StorageManager;
import com.belbevio.muse.desktop.data.UserRepository;
import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.device.DeviceRepository;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.backup.BackupFeature;
import com.belbevio.muse.desktop.feature.bookmark.BookmarkFeature;
import com.belbevio.muse.desktop.feature.browse.BrowseFeature;
import com.belbevio.muse.desktop.feature.cache.CacheFeature;
import com.belbevio.muse.desktop.feature.effect.core.EffectComponent;
import com.belbevio.muse.desktop.feature.favorite.FavoriteFeature;
import com.belbevio.muse.desktop.feature.imax.ImaxFeature;
import com.belbevio.muse.desktop.feature.imax.command.CommandFeature;
import com.belbevio.muse.desktop.feature.info.InfoFeature;
import com.belbevio.muse.desktop.feature.injection2.Presenter;
import com.belbevio.muse.desktop.feature.library.LibraryFeature;
import com.belbevio.muse.desktop.feature.mobile.MobileLoginViewModel;
import com.belbevio.muse.desktop.feature.network.NetworkFeature;
import com.belbevio.muse.desktop.feature.network.NetworkMonitor;
import com.belbevio.muse.desktop.feature.playback.MediaSourceController;
import com.belbevio.muse.desktop.feature.player.DownloadFeature;
import com.belbevio.muse.desktop.feature.player.PlayerFeature;
import com.belbevio.muse.desktop.feature.player.PlaylistFeature;
import com.belbevio.muse.desktop.feature.queue.QueueFeature;
import com.belbevio.muse.desktop.feature.search.SearchFeature;
import com.belbevio.muse.desktop.feature.settings.SettingsFeature;
import com.belbevio.muse.desktop.feature.share.ExportFeature;
import com.belbevio.muse.desktop.feature.share.ShareFeature;
import com.belbevio.muse.desktop.feature.songrecord.SongRecordManager;
import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

import dagger.Lazy;

/**
 * The app's services as one object handed to the screens (MainView.bindPlayer): built by
 * RegistryProvider, its fields filled by RegistryBinder.
 */
public class ServiceRegistry {
    /**
     * Set once in the constructor, like mediaSourceController, and never replaced.
     */
    final Application application;
    final MediaSourceController mediaSourceController;
    /**
     * This field and the ones after it start as null and stay null until assigned from this
     * package.
     */
    TemplateFeature templateFeature;
    Repository repository;
    ConfigStore configStore;
    DeviceSettings deviceSettings;
    AppPreferences appPreferences;
    /**
     * This is the app's own StorageManager from its data package, not
     * android.os.storage.StorageManager.
     */
    StorageManager storageManager;
    NetworkMonitor networkMonitor;
    DeviceRepository deviceRepository;
    SessionStore sessionStore;
    UserRepository userRepository;
    HttpServerManager httpServerManager;
    PlaylistFeature playlistFeature;
    PlayerFeature playerFeature;
    DownloadFeature downloadFeature;
    CacheFeature cacheFeature;
    AccountFeature accountFeature;
    CacheDatabase cacheDatabase;
    SettingsFeature settingsFeature;
    /**
     * A Lazy provider: reading the field does not build NetworkFeature; calling get() does, once.
     */
    Lazy<NetworkFeature> networkFeature;
    Lazy<Presenter> presenter;
    EffectComponent effectComponent;
    Lazy<QueueFeature> queueFeature;
    ImaxFeature imaxFeature;
    InfoFeature infoFeature;
    SearchFeature searchFeature;
    /**
     * Held as a built object, unlike the Lazy fields such as presenter and queueFeature.
     */
    MobileLoginViewModel mobileLoginViewModel;
    LibraryFeature libraryFeature;
    SongRecordManager songRecordManager;
    ShareFeature shareFeature;
    Lazy<BrowseFeature> browseFeature;
    BackupFeature backupFeature;
    BookmarkFeature bookmarkFeature;
    CommandFeature commandFeature;
    ExportFeature exportFeature;
    /**
     * Like the other Lazy fields, this must be read with get() to reach the FavoriteFeature.
     */
    Lazy<FavoriteFeature> favoriteFeature;

    /**
     * Takes only the two values that must exist for the registry to be usable; everything else is
     * assigned afterwards.
     */
    public ServiceRegistry(Application application, MediaSourceController mediaSourceController) {
        this.application = application;
        this.mediaSourceController = mediaSourceController;
    }
}
