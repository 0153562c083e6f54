/*
 * Writes collaborator objects straight into the package-visible fields of a ServiceRegistry, with
 * one static method per field. Each method takes the target registry and the value and does a
 * single assignment, with no null check and no guard against a second call, so a later call simply
 * replaces the earlier value. RegistryProvider.newRegistry constructs the registry with its two
 * constructor arguments and then calls these methods in a fixed sequence. Five of the methods take
 * a dagger.Lazy holder instead of a ready object, so their field receives a wrapper whose value is
 * produced only when its get() is first called.
 */
package com.belbevio.muse.desktop.component;

import com.belbevio.muse.desktop.data.AppPreferences;
import com.belbevio.muse.desktop.data.ConfigStore;
import com.belbevio.muse.desktop.device.DeviceRepository;
import com.belbevio.muse.desktop.data.DeviceSettings;
import com.belbevio.muse.desktop.feature.network.NetworkMonitor;
import com.belbevio.muse.desktop.core.Repository;
import com.belbevio.muse.desktop.data.SessionStore;
import com.belbevio.muse.desktop.data.StorageManager;
import com.belbevio.muse.desktop.data.UserRepository;
import com.belbevio.muse.desktop.db.CacheDatabase;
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
 * Holds no state of its own and every method is static. The methods work only because
 * ServiceRegistry's fields can be reached from this package, so making any of those fields private
 * would break the matching setter here.
 */
public final class RegistryBinder {
	/**
	 * The registry argument must be non-null, or the field write throws NullPointerException, as
	 * in every method below. A null binding, by contrast, is stored as it is and only surfaces
	 * when the registry later uses that field.
	 */
	public static void setTemplate(ServiceRegistry binder, TemplateFeature binding) {
		binder.templateFeature = binding;
	}

	public static void setRepository(ServiceRegistry binder, Repository binding) {
		binder.repository = binding;
	}

	public static void setConfigStore(ServiceRegistry binder, ConfigStore binding) {
		binder.configStore = binding;
	}

	public static void setDeviceSettings(ServiceRegistry binder, DeviceSettings binding) {
		binder.deviceSettings = binding;
	}

	public static void setAppPreferences(ServiceRegistry binder, AppPreferences binding) {
		binder.appPreferences = binding;
	}

	public static void setStorageManager(ServiceRegistry binder, StorageManager binding) {
		binder.storageManager = binding;
	}

	public static void setNetworkMonitor(ServiceRegistry binder, NetworkMonitor binding) {
		binder.networkMonitor = binding;
	}

	public static void setDeviceRepository(ServiceRegistry binder, DeviceRepository binding) {
		binder.deviceRepository = binding;
	}

	public static void setSessionStore(ServiceRegistry binder, SessionStore binding) {
		binder.sessionStore = binding;
	}

	public static void setUserRepository(ServiceRegistry binder, UserRepository binding) {
		binder.userRepository = binding;
	}

	public static void setHttpServer(ServiceRegistry binder, HttpServerManager binding) {
		binder.httpServerManager = binding;
	}

	public static void setPlaylist(ServiceRegistry binder, PlaylistFeature binding) {
		binder.playlistFeature = binding;
	}

	public static void setPlayer(ServiceRegistry binder, PlayerFeature binding) {
		binder.playerFeature = binding;
	}

	public static void setDownload(ServiceRegistry binder, DownloadFeature binding) {
		binder.downloadFeature = binding;
	}

	public static void setCache(ServiceRegistry binder, CacheFeature binding) {
		binder.cacheFeature = binding;
	}

	public static void setAccount(ServiceRegistry binder, AccountFeature binding) {
		binder.accountFeature = binding;
	}

	/**
	 * Stores the CacheDatabase in the field cacheDatabase, although the method is named setDb, so
	 * search by field name when tracing where the database enters the registry.
	 */
	public static void setDb(ServiceRegistry binder, CacheDatabase binding) {
		binder.cacheDatabase = binding;
	}

	public static void setSettings(ServiceRegistry binder, SettingsFeature binding) {
		binder.settingsFeature = binding;
	}

	/**
	 * Stores the Lazy wrapper itself, not a NetworkFeature, so the registry must call get() on it
	 * to obtain the feature. With the DoubleCheck wrapper that RegistryProvider passes, the first
	 * get() builds the object and later calls return that same one.
	 */
	public static void setNetworkFeature(ServiceRegistry binder, Lazy<NetworkFeature> binding) {
		binder.networkFeature = binding;
	}

	/**
	 * Like setNetworkFeature, this keeps a Lazy, so a Presenter is produced only when the registry
	 * first asks for it.
	 */
	public static void setPresenter(ServiceRegistry binder, Lazy<Presenter> binding) {
		binder.presenter = binding;
	}

	/**
	 * Takes a ready EffectComponent rather than a Lazy, so its provider has already been called by
	 * the time this runs, unlike the Lazy-typed setters just above and below.
	 */
	public static void setEffect(ServiceRegistry binder, EffectComponent binding) {
		binder.effectComponent = binding;
	}

	/**
	 * Lazy again: the QueueFeature is not built until the registry calls get() on this field.
	 */
	public static void setQueue(ServiceRegistry binder, Lazy<QueueFeature> binding) {
		binder.queueFeature = binding;
	}

	public static void setImax(ServiceRegistry binder, ImaxFeature binding) {
		binder.imaxFeature = binding;
	}

	public static void setInfo(ServiceRegistry binder, InfoFeature binding) {
		binder.infoFeature = binding;
	}

	public static void setSearch(ServiceRegistry binder, SearchFeature binding) {
		binder.searchFeature = binding;
	}

	public static void setMobileLogin(ServiceRegistry binder, MobileLoginViewModel binding) {
		binder.mobileLoginViewModel = binding;
	}

	public static void setLibrary(ServiceRegistry binder, LibraryFeature binding) {
		binder.libraryFeature = binding;
	}

	public static void setSongRecord(ServiceRegistry binder, SongRecordManager binding) {
		binder.songRecordManager = binding;
	}

	public static void setShare(ServiceRegistry binder, ShareFeature binding) {
		binder.shareFeature = binding;
	}

	/**
	 * Like the other Lazy setters, this defers creating the BrowseFeature until its first get().
	 */
	public static void setBrowse(ServiceRegistry binder, Lazy<BrowseFeature> binding) {
		binder.browseFeature = binding;
	}

	public static void setBackup(ServiceRegistry binder, BackupFeature binding) {
		binder.backupFeature = binding;
	}

	public static void setBookmark(ServiceRegistry binder, BookmarkFeature binding) {
		binder.bookmarkFeature = binding;
	}

	public static void setCommand(ServiceRegistry binder, CommandFeature binding) {
		binder.commandFeature = binding;
	}

	public static void setExport(ServiceRegistry binder, ExportFeature binding) {
		binder.exportFeature = binding;
	}

	/**
	 * The last of the five Lazy setters; the field holds the wrapper, and the FavoriteFeature
	 * exists only once the wrapper's get() has been called.
	 */
	public static void setFavorite(ServiceRegistry binder, Lazy<FavoriteFeature> binding) {
		binder.favoriteFeature = binding;
	}
}
