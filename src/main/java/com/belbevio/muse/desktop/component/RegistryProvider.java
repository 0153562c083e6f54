/*
 * Builds a fully wired ServiceRegistry from thirty-seven javax.inject Providers, one per
 * collaborator. The constructor and of() only store the providers, so nothing is resolved until
 * get() or create() runs. Both of those end in newRegistry, which pulls the Application and
 * MediaSourceController to construct the registry and then hands every other collaborator to the
 * matching RegistryBinder setter. Thirty-two providers are asked for their object at once, while
 * the network feature, presenter, queue, browse and favorite providers are wrapped with
 * DoubleCheck.lazy and stay untouched until the registry first reads them. No registry is cached
 * here, so every get() produces a separate ServiceRegistry.
 */
package com.belbevio.muse.desktop.component;

import android.app.Application;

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
import com.belbevio.muse.desktop.feature.playback.MediaSourceController;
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

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Implements dagger's Factory, so it can be used wherever a Provider<ServiceRegistry> is expected.
 * Factory adds no caching, which is why repeated get() calls here each rebuild the registry.
 */
public final class RegistryProvider implements Factory<ServiceRegistry> {
	/**
	 * The provider fields are final and set once in the constructor. Holding providers rather than
	 * instances lets this factory exist before any collaborator has been built. This field and
	 * mediaSourceControllerProvider feed the ServiceRegistry constructor rather than a setter.
	 */
	private final Provider<Application> applicationProvider;
	private final Provider<MediaSourceController> mediaSourceControllerProvider;
	private final Provider<TemplateFeature> templateProvider;
	private final Provider<Repository> repositoryProvider;
	private final Provider<ConfigStore> configStoreProvider;
	private final Provider<DeviceSettings> deviceSettingsProvider;
	private final Provider<AppPreferences> appPreferencesProvider;
	private final Provider<StorageManager> storageManagerProvider;
	private final Provider<NetworkMonitor> networkMonitorProvider;
	private final Provider<DeviceRepository> deviceRepositoryProvider;
	private final Provider<SessionStore> sessionStoreProvider;
	private final Provider<UserRepository> userRepositoryProvider;
	private final Provider<HttpServerManager> httpServerProvider;
	private final Provider<PlaylistFeature> playlistProvider;
	private final Provider<PlayerFeature> playerProvider;
	private final Provider<DownloadFeature> downloadProvider;
	private final Provider<CacheFeature> cacheProvider;
	private final Provider<AccountFeature> accountProvider;
	private final Provider<CacheDatabase> dbProvider;
	private final Provider<SettingsFeature> settingsProvider;
	/**
	 * Wrapped lazily in newRegistry, like presenterProvider, queueProvider, browseProvider and
	 * favoriteProvider, so its get() is not called while the registry is being built.
	 */
	private final Provider<NetworkFeature> networkFeatureProvider;
	private final Provider<Presenter> presenterProvider;
	private final Provider<EffectComponent> effectProvider;
	private final Provider<QueueFeature> queueProvider;
	private final Provider<ImaxFeature> imaxProvider;
	private final Provider<InfoFeature> infoProvider;
	private final Provider<SearchFeature> searchProvider;
	private final Provider<MobileLoginViewModel> mobileLoginProvider;
	private final Provider<LibraryFeature> libraryProvider;
	private final Provider<SongRecordManager> songRecordProvider;
	private final Provider<ShareFeature> shareProvider;
	private final Provider<BrowseFeature> browseProvider;
	private final Provider<BackupFeature> backupProvider;
	private final Provider<BookmarkFeature> bookmarkProvider;
	private final Provider<CommandFeature> commandProvider;
	private final Provider<ExportFeature> exportProvider;
	private final Provider<FavoriteFeature> favoriteProvider;

	/**
	 * Only copies the references: it neither calls any provider nor checks for null, so a null
	 * provider is accepted here and fails only once create() runs.
	 */
	public RegistryProvider(Provider<Application> applicationProvider, Provider<MediaSourceController> mediaSourceControllerProvider, Provider<TemplateFeature> templateProvider, Provider<Repository> repositoryProvider, Provider<ConfigStore> configStoreProvider, Provider<DeviceSettings> deviceSettingsProvider, Provider<AppPreferences> appPreferencesProvider, Provider<StorageManager> storageManagerProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<DeviceRepository> deviceRepositoryProvider, Provider<SessionStore> sessionStoreProvider, Provider<UserRepository> userRepositoryProvider, Provider<HttpServerManager> httpServerProvider, Provider<PlaylistFeature> playlistProvider, Provider<PlayerFeature> playerProvider, Provider<DownloadFeature> downloadProvider, Provider<CacheFeature> cacheProvider, Provider<AccountFeature> accountProvider, Provider<CacheDatabase> dbProvider, Provider<SettingsFeature> settingsProvider, Provider<NetworkFeature> networkFeatureProvider, Provider<Presenter> presenterProvider, Provider<EffectComponent> effectProvider, Provider<QueueFeature> queueProvider, Provider<ImaxFeature> imaxProvider, Provider<InfoFeature> infoProvider, Provider<SearchFeature> searchProvider, Provider<MobileLoginViewModel> mobileLoginProvider, Provider<LibraryFeature> libraryProvider, Provider<SongRecordManager> songRecordProvider, Provider<ShareFeature> shareProvider, Provider<BrowseFeature> browseProvider, Provider<BackupFeature> backupProvider, Provider<BookmarkFeature> bookmarkProvider, Provider<CommandFeature> commandProvider, Provider<ExportFeature> exportProvider, Provider<FavoriteFeature> favoriteProvider) {
		this.applicationProvider = applicationProvider;
		this.mediaSourceControllerProvider = mediaSourceControllerProvider;
		this.templateProvider = templateProvider;
		this.repositoryProvider = repositoryProvider;
		this.configStoreProvider = configStoreProvider;
		this.deviceSettingsProvider = deviceSettingsProvider;
		this.appPreferencesProvider = appPreferencesProvider;
		this.storageManagerProvider = storageManagerProvider;
		this.networkMonitorProvider = networkMonitorProvider;
		this.deviceRepositoryProvider = deviceRepositoryProvider;
		this.sessionStoreProvider = sessionStoreProvider;
		this.userRepositoryProvider = userRepositoryProvider;
		this.httpServerProvider = httpServerProvider;
		this.playlistProvider = playlistProvider;
		this.playerProvider = playerProvider;
		this.downloadProvider = downloadProvider;
		this.cacheProvider = cacheProvider;
		this.accountProvider = accountProvider;
		this.dbProvider = dbProvider;
		this.settingsProvider = settingsProvider;
		this.networkFeatureProvider = networkFeatureProvider;
		this.presenterProvider = presenterProvider;
		this.effectProvider = effectProvider;
		this.queueProvider = queueProvider;
		this.imaxProvider = imaxProvider;
		this.infoProvider = infoProvider;
		this.searchProvider = searchProvider;
		this.mobileLoginProvider = mobileLoginProvider;
		this.libraryProvider = libraryProvider;
		this.songRecordProvider = songRecordProvider;
		this.shareProvider = shareProvider;
		this.browseProvider = browseProvider;
		this.backupProvider = backupProvider;
		this.bookmarkProvider = bookmarkProvider;
		this.commandProvider = commandProvider;
		this.exportProvider = exportProvider;
		this.favoriteProvider = favoriteProvider;
	}

	/**
	 * Delegates to create(), so each call resolves the eager providers again and returns a new
	 * ServiceRegistry; this class keeps no earlier result.
	 */
	@Override
	public ServiceRegistry get() {
		return create();
	}

	/**
	 * Passes the stored providers to newRegistry in declaration order. Because every parameter has
	 * a different Provider type, an argument placed in the wrong position would not compile.
	 */
	public ServiceRegistry create() {
		return newRegistry(applicationProvider, mediaSourceControllerProvider, templateProvider, repositoryProvider, configStoreProvider, deviceSettingsProvider, appPreferencesProvider, storageManagerProvider, networkMonitorProvider, deviceRepositoryProvider, sessionStoreProvider, userRepositoryProvider, httpServerProvider, playlistProvider, playerProvider, downloadProvider, cacheProvider, accountProvider, dbProvider, settingsProvider, networkFeatureProvider, presenterProvider, effectProvider, queueProvider, imaxProvider, infoProvider, searchProvider, mobileLoginProvider, libraryProvider, songRecordProvider, shareProvider, browseProvider, backupProvider, bookmarkProvider, commandProvider, exportProvider, favoriteProvider);
	}

	/**
	 * Static, so a registry can be built from providers without creating a factory object. The
	 * order is fixed: the registry is constructed first, then every setter runs in sequence. If
	 * any provider's get() throws, the exception leaves this method, and the partly filled
	 * instance, being a local variable, is never returned.
	 */
	public static ServiceRegistry newRegistry(Provider<Application> applicationProvider, Provider<MediaSourceController> mediaSourceControllerProvider, Provider<TemplateFeature> templateProvider, Provider<Repository> repositoryProvider, Provider<ConfigStore> configStoreProvider, Provider<DeviceSettings> deviceSettingsProvider, Provider<AppPreferences> appPreferencesProvider, Provider<StorageManager> storageManagerProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<DeviceRepository> deviceRepositoryProvider, Provider<SessionStore> sessionStoreProvider, Provider<UserRepository> userRepositoryProvider, Provider<HttpServerManager> httpServerProvider, Provider<PlaylistFeature> playlistProvider, Provider<PlayerFeature> playerProvider, Provider<DownloadFeature> downloadProvider, Provider<CacheFeature> cacheProvider, Provider<AccountFeature> accountProvider, Provider<CacheDatabase> dbProvider, Provider<SettingsFeature> settingsProvider, Provider<NetworkFeature> networkFeatureProvider, Provider<Presenter> presenterProvider, Provider<EffectComponent> effectProvider, Provider<QueueFeature> queueProvider, Provider<ImaxFeature> imaxProvider, Provider<InfoFeature> infoProvider, Provider<SearchFeature> searchProvider, Provider<MobileLoginViewModel> mobileLoginProvider, Provider<LibraryFeature> libraryProvider, Provider<SongRecordManager> songRecordProvider, Provider<ShareFeature> shareProvider, Provider<BrowseFeature> browseProvider, Provider<BackupFeature> backupProvider, Provider<BookmarkFeature> bookmarkProvider, Provider<CommandFeature> commandProvider, Provider<ExportFeature> exportProvider, Provider<FavoriteFeature> favoriteProvider) {
		// Application and MediaSourceController are resolved before anything else because they are
		// constructor arguments, and every later step writes into this already constructed object.
		ServiceRegistry instance = new ServiceRegistry(applicationProvider.get(), mediaSourceControllerProvider.get());
		// Each eager provider's get() runs now, in the order of these lines. A provider that
		// builds its object on demand therefore constructs it during registry creation, and
		// reordering the lines changes that construction order.
		RegistryBinder.setTemplate(instance, templateProvider.get());
		RegistryBinder.setRepository(instance, repositoryProvider.get());
		RegistryBinder.setConfigStore(instance, configStoreProvider.get());
		RegistryBinder.setDeviceSettings(instance, deviceSettingsProvider.get());
		RegistryBinder.setAppPreferences(instance, appPreferencesProvider.get());
		RegistryBinder.setStorageManager(instance, storageManagerProvider.get());
		RegistryBinder.setNetworkMonitor(instance, networkMonitorProvider.get());
		RegistryBinder.setDeviceRepository(instance, deviceRepositoryProvider.get());
		RegistryBinder.setSessionStore(instance, sessionStoreProvider.get());
		RegistryBinder.setUserRepository(instance, userRepositoryProvider.get());
		RegistryBinder.setHttpServer(instance, httpServerProvider.get());
		RegistryBinder.setPlaylist(instance, playlistProvider.get());
		RegistryBinder.setPlayer(instance, playerProvider.get());
		RegistryBinder.setDownload(instance, downloadProvider.get());
		RegistryBinder.setCache(instance, cacheProvider.get());
		RegistryBinder.setAccount(instance, accountProvider.get());
		RegistryBinder.setDb(instance, dbProvider.get());
		RegistryBinder.setSettings(instance, settingsProvider.get());
		// these bindings are created on first use
		RegistryBinder.setNetworkFeature(instance, DoubleCheck.lazy(networkFeatureProvider));
		RegistryBinder.setPresenter(instance, DoubleCheck.lazy(presenterProvider));
		// Although it sits among the lazy bindings, the effect component is resolved immediately,
		// as are the imax through share bindings that follow.
		RegistryBinder.setEffect(instance, effectProvider.get());
		RegistryBinder.setQueue(instance, DoubleCheck.lazy(queueProvider));
		RegistryBinder.setImax(instance, imaxProvider.get());
		RegistryBinder.setInfo(instance, infoProvider.get());
		RegistryBinder.setSearch(instance, searchProvider.get());
		RegistryBinder.setMobileLogin(instance, mobileLoginProvider.get());
		RegistryBinder.setLibrary(instance, libraryProvider.get());
		RegistryBinder.setSongRecord(instance, songRecordProvider.get());
		RegistryBinder.setShare(instance, shareProvider.get());
		// Browse returns to the lazy form, so no BrowseFeature is created while the backup,
		// bookmark, command and export providers that follow are resolved.
		RegistryBinder.setBrowse(instance, DoubleCheck.lazy(browseProvider));
		RegistryBinder.setBackup(instance, backupProvider.get());
		RegistryBinder.setBookmark(instance, bookmarkProvider.get());
		RegistryBinder.setCommand(instance, commandProvider.get());
		RegistryBinder.setExport(instance, exportProvider.get());
		// This is the last binding, and favorite is lazy. After this line the registry holds 30
		// resolved collaborators and 5 unresolved Lazy wrappers, besides its two constructor
		// arguments.
		RegistryBinder.setFavorite(instance, DoubleCheck.lazy(favoriteProvider));
		// The registry is returned only after every setter has run, so callers never receive it
		// with a field left unset. A lazy field can still throw later, on its first read, if its
		// provider fails.
		return instance;
	}

	/**
	 * A static factory that only calls the constructor; like the constructor, it resolves nothing,
	 * so it costs nothing beyond the allocation.
	 */
	public static RegistryProvider of(Provider<Application> applicationProvider, Provider<MediaSourceController> mediaSourceControllerProvider, Provider<TemplateFeature> templateProvider, Provider<Repository> repositoryProvider, Provider<ConfigStore> configStoreProvider, Provider<DeviceSettings> deviceSettingsProvider, Provider<AppPreferences> appPreferencesProvider, Provider<StorageManager> storageManagerProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<DeviceRepository> deviceRepositoryProvider, Provider<SessionStore> sessionStoreProvider, Provider<UserRepository> userRepositoryProvider, Provider<HttpServerManager> httpServerProvider, Provider<PlaylistFeature> playlistProvider, Provider<PlayerFeature> playerProvider, Provider<DownloadFeature> downloadProvider, Provider<CacheFeature> cacheProvider, Provider<AccountFeature> accountProvider, Provider<CacheDatabase> dbProvider, Provider<SettingsFeature> settingsProvider, Provider<NetworkFeature> networkFeatureProvider, Provider<Presenter> presenterProvider, Provider<EffectComponent> effectProvider, Provider<QueueFeature> queueProvider, Provider<ImaxFeature> imaxProvider, Provider<InfoFeature> infoProvider, Provider<SearchFeature> searchProvider, Provider<MobileLoginViewModel> mobileLoginProvider, Provider<LibraryFeature> libraryProvider, Provider<SongRecordManager> songRecordProvider, Provider<ShareFeature> shareProvider, Provider<BrowseFeature> browseProvider, Provider<BackupFeature> backupProvider, Provider<BookmarkFeature> bookmarkProvider, Provider<CommandFeature> commandProvider, Provider<ExportFeature> exportProvider, Provider<FavoriteFeature> favoriteProvider) {
		// Forwards the arguments in the constructor's exact parameter order, and the distinct
		// Provider types make any swap a compile error.
		return new RegistryProvider(applicationProvider, mediaSourceControllerProvider, templateProvider, repositoryProvider, configStoreProvider, deviceSettingsProvider, appPreferencesProvider, storageManagerProvider, networkMonitorProvider, deviceRepositoryProvider, sessionStoreProvider, userRepositoryProvider, httpServerProvider, playlistProvider, playerProvider, downloadProvider, cacheProvider, accountProvider, dbProvider, settingsProvider, networkFeatureProvider, presenterProvider, effectProvider, queueProvider, imaxProvider, infoProvider, searchProvider, mobileLoginProvider, libraryProvider, songRecordProvider, shareProvider, browseProvider, backupProvider, bookmarkProvider, commandProvider, exportProvider, favoriteProvider);
	}
}
