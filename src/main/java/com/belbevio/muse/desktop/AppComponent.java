/*
 * Builds the app's object graph by hand. The constructor gives each shared object a once-only lazy
 * field, and its lambdas read the other fields only when they run. The factory fields and newX
 * methods use those fields to make objects that are fresh on each call. create must run before get
 * returns anything; inject(App) then installs class-keyed dispatching injectors, so MainActivity
 * and the local server's service are filled from these fields, and injectFragment does the same
 * for fragments. startMainViewModel connects the main view model's HTTP events, local server, ping
 * and licence to the panel, phone login, system and media sources.
 */
package com.belbevio.muse.desktop;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.device.DeviceRepository;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.alarm.FireAlarmMonitor;
import com.belbevio.muse.desktop.feature.codec2.NavFeature;
import com.belbevio.muse.desktop.feature.content.ContentFeature;
import com.belbevio.muse.desktop.feature.home.module.ModuleFeature;
import com.belbevio.muse.desktop.feature.home.player.PlayerFeature;
import com.belbevio.muse.desktop.feature.language.LanguageFeature;
import com.belbevio.muse.desktop.feature.market.MarketFeature;
import com.belbevio.muse.desktop.feature.media.MediaFeature;
import com.belbevio.muse.desktop.feature.navigation.Navigator;
import com.belbevio.muse.desktop.feature.report.OpReporter;
import com.belbevio.muse.desktop.feature.template.TemplateLoader;
import com.belbevio.muse.desktop.repository.BannerRepository;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerInjector;
import com.belbevio.muse.desktop.ui.ott.main.MainDialogManager;
import com.belbevio.muse.desktop.ui.ott.main.MessageProvider;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainPresenter;
import com.belbevio.muse.desktop.ui.ott.main.ScreenController;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragmentBinder;
import com.belbevio.muse.desktop.feature.capability.CapabilityFeature;
import com.belbevio.muse.desktop.feature.config.FeatureConfig;
import com.belbevio.muse.desktop.feature.configuration.ConfigurationFeature;
import com.belbevio.muse.desktop.feature.custom.CustomizationFeature;
import com.belbevio.muse.desktop.feature.device.DeviceAdaptor;
import com.belbevio.muse.desktop.feature.imax.ImaxFeature;
import com.belbevio.muse.desktop.feature.lifecycle.LifecycleFeature;
import com.belbevio.muse.desktop.feature.monitor.MonitorFeature;
import com.belbevio.muse.desktop.feature.multiapp.MultiAppFeature;
import com.belbevio.muse.desktop.feature.permission.PermissionFeature;
import com.belbevio.muse.desktop.feature.player.audio.AudioFeature;
import com.belbevio.muse.desktop.feature.player.control.PlayerControlFeature;
import com.belbevio.muse.desktop.feature.playstate.PlayStateFeature;
import com.belbevio.muse.desktop.feature.restart.RestartPolicy;
import com.belbevio.muse.desktop.feature.service.ServiceFeature;
import com.belbevio.muse.desktop.feature.settings.CommonSettingsProvider;
import com.belbevio.muse.desktop.feature.share.ShareManager;
import com.belbevio.muse.desktop.feature.songrecord.SongRecordManager;
import com.belbevio.muse.desktop.feature.songrecord.SongRecordManagerInjector;
import com.belbevio.muse.desktop.feature.startup.StartupFeature;
import com.belbevio.muse.desktop.feature.startup.StartupManager;
import com.belbevio.muse.desktop.feature.state.AppStateFeature;
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.belbevio.muse.desktop.feature.upgrade.UpgradeFeature;
import com.belbevio.muse.desktop.feature.upload.UploadManager;
import com.belbevio.muse.desktop.network.ApiClient;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManagerFactory;
import com.belbevio.muse.desktop.ui.base.controller.BaseUiController;
import com.belbevio.muse.desktop.ui.video.VideoView2;
import com.belbevio.muse.desktop.ui.video.overlay.VideoAdapter;
import com.belbevio.muse.desktop.component.AccountViewModel;
import com.belbevio.muse.desktop.component.LicenseViewModelFactory;
import com.belbevio.muse.desktop.component.MainViewModel;
import com.belbevio.muse.desktop.component.MainViewModelInjector;
import com.belbevio.muse.desktop.component.RegistryProvider;
import com.belbevio.muse.desktop.component.ServiceRegistry;
import com.belbevio.muse.desktop.component.StateInjector;
import com.belbevio.muse.desktop.data.AppDataManager;
import com.belbevio.muse.desktop.data.BoxRepository;
import com.belbevio.muse.desktop.data.DeviceInfoRepository;
import com.belbevio.muse.desktop.data.LocalConfig;
import com.belbevio.muse.desktop.data.MlsSession;
import com.belbevio.muse.desktop.data.QrcodeRepository;
import com.belbevio.muse.desktop.feature.boot.launch.BootLauncher;
import com.belbevio.muse.desktop.feature.device.DeviceIdProvider;
import com.belbevio.muse.desktop.feature.download.DownloadManager;
import com.belbevio.muse.desktop.feature.injection2.PresenterFactory;
import com.belbevio.muse.desktop.feature.login.LoginManager;
import com.belbevio.muse.desktop.feature.message.MessageChannel;
import com.belbevio.muse.desktop.feature.mls.MlsService;
import com.belbevio.muse.desktop.feature.mobile.MobileLoginViewModel;
import com.belbevio.muse.desktop.feature.network.NetworkMonitor;
import com.belbevio.muse.desktop.feature.playback.MediaSourceController;
import com.belbevio.muse.desktop.feature.smbnfs.SmbNfsFeature;
import com.belbevio.muse.desktop.feature.storage.StorageDeviceManager;
import com.belbevio.muse.desktop.network.error.ErrorCodeMapper;
import com.belbevio.muse.desktop.ui.base.mobile.MainPanel;
import com.belbevio.muse.desktop.ui.base.mobile.di.MainPresenter;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belbevio.muse.desktop.component.UdiskAddSongViewModel;
import com.belbevio.muse.desktop.feature.be.di.BeFeatureComponent;
import com.belbevio.muse.desktop.feature.be.di.BeFeatureFactory;
import com.belbevio.muse.desktop.feature.injection.DownloadMediaSource;
import com.belbevio.muse.desktop.feature.injection.StreamMediaSource;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.setting.udisk.OttUdiskAddSongFragment;

import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

/**
 * The app's object graph, built once per process by App.attachBaseContext: one instance of each
 * shared object, made on first use (dagger's DoubleCheck), handed to App's fields and, through the
 * hand-kept injectors (MainActivityInjector, ...), to each activity and service when it is created
 * (dagger-android's AndroidInjection.inject asks App for the injector of its class).
 *
 * To add an object: a field `public Lazy<X> x = lazy(() -> new X(...))`. To inject an activity or
 * service: a line in activityInjectors() or serviceInjectors() calling its injector. The fields
 * are not final, so a test may put another object in before the activity starts.
 */
public class AppComponent {
    /**
     * Written by create and read by get. It is volatile so that a thread calling get after create
     * ran on another thread sees the finished component and not a stale null.
     */
    private static volatile AppComponent instance;

    public final App app;
    /**
     * One Gson for the whole graph: the cache database, the configuration feature, the HTTP server
     * manager and MainActivity all receive this instance. It exists as soon as the component does,
     * before any lazy is read.
     */
    public final Gson gson = new Gson();

    /**
     * Each Lazy field here is assigned in the constructor. Its object is built on the first get,
     * and every later get returns that same object. Because the lambdas read fields only when they
     * run, one lazy may name a field assigned further down.
     */
    public Lazy<CacheDatabase> cacheDatabase;
    public Lazy<DeviceRepository> deviceRepository;
    public Lazy<ConfigurationFeature> configurationFeature;
    public Lazy<CapabilityFeature> capabilityFeature;
    public Lazy<PermissionFeature> permissionFeature;
    public Lazy<ServiceFeature> serviceFeature;
    public Lazy<TemplateFeature> templateFeature;
    public Lazy<LifecycleFeature> lifecycleFeature;
    public Lazy<MonitorFeature> monitorFeature;
    public Lazy<AppStateFeature> appStateFeature;
    public Lazy<PlayStateFeature> playStateFeature;
    public Lazy<PlayerControlFeature> playerControl;
    public Lazy<AudioFeature> audioFeature;
    public Lazy<CustomizationFeature> customizationFeature;
    public Lazy<MultiAppFeature> multiAppFeature;
    public Lazy<SystemFeature> systemFeature;
    public Lazy<AccountFeature> accountFeature;
    public Lazy<UpgradeFeature> upgradeFeature;
    public Lazy<StartupFeature> startupFeature;
    public Lazy<VideoAdapter> videoAdapter;
    public Lazy<VideoView2> videoView2;
    public Lazy<CommonSettingsProvider> settingsProvider;
    public Lazy<FeatureConfig> featureConfig;
    public Lazy<ApiClient> apiClient;
    public Lazy<HttpServerManager> httpServerManager;
    public Lazy<StartupManager> startupManager;
    public Lazy<DeviceAdaptor> deviceAdaptor;
    /** eth0's settings on the vendor system service (the network settings page). */
    public Lazy<com.pelmezo.ktv.tssystemapi.codec2.EthernetApiBase> ethernet;
    public Lazy<RestartPolicy> restartPolicy;
    // the main screen (ui helper)
    public Lazy<LanguageFeature> languageFeature;
    public Lazy<MarketFeature> marketFeature;
    public Lazy<NavFeature> navFeature;
    public Lazy<ModuleFeature> moduleFeature;
    public Lazy<Navigator> navigator;
    public Lazy<FireAlarmMonitor> fireAlarmMonitor;
    /**
     * The presenter is registered as an HTTP server listener when it is first built, so the first
     * read also builds the HTTP server manager, the cache database and the API client.
     */
    public Lazy<OttMainPresenter> mainPresenter;
    public Lazy<ScreenController> screenController;
    public Lazy<MessageProvider> messageProvider;
    public Lazy<PlayerFeature> playerFeature;
    public Lazy<ContentFeature> contentFeature;
    public Lazy<MediaFeature> mediaFeature;
    public Lazy<TemplateLoader> templateLoader;
    public Lazy<BannerRepository> bannerRepository;
    public Lazy<ImaxFeature> imaxFeature;
    public Lazy<UploadManager> uploadManager;
    public Lazy<ShareManager> shareManager;
    /** The singing recorder; its recordings go to the player's media sources. */
    public Lazy<SongRecordManager> songRecordManager;
    // the main panel, phone login, licence and main view model (panel helper)
    public Lazy<LocalConfig> localConfig;
    public Lazy<QrcodeRepository> qrcodeRepository;
    public Lazy<MobileLoginViewModel> mobileLogin;
    public Lazy<MainPresenter> panelPresenter;
    public Lazy<MainPanel> mainPanel;
    public Lazy<LicenseViewModelFactory> licenseViewModels;
    public Lazy<ErrorCodeMapper> errorCodeMapper;
    // the settings pages (settings helper)
    public Lazy<com.belbevio.muse.desktop.feature.audio.eq.AudioEqFeature> audioEqFeature;
    public Lazy<com.belbevio.muse.desktop.feature.cleanup.DataCleaner> dataCleaner;
    public Lazy<com.belbevio.muse.desktop.feature.light.LightFeature> lightFeature;
    public Lazy<StorageDeviceManager> storageDeviceManager;
    public Lazy<MlsService> mlsService;
    public Lazy<MessageChannel> messageChannel;
    /**
     * Filled by newMainViewModel on the first get; startMainViewModel works on this same instance.
     */
    public Lazy<MainViewModel> mainViewModel;
    // the U-disk add-song page and the playback side's component (ott helper)
    public Lazy<MediaSourceController> mediaSourceController;
    public Lazy<com.belbevio.muse.desktop.ui.base.di.PlayerPresenter> playerPresenter;
    public Lazy<com.belbevio.muse.desktop.feature.playback.PlaybackFeature> playbackFeature;
    /**
     * The BeFeatureFactory provider behind this field is assembled in the constructor; the
     * component itself is made on the first get, which injectUdiskAddSong triggers.
     */
    public Lazy<BeFeatureComponent> beFeature;

    /** Makes the view models the pages ask for (BaseFragment.getViewModel). */
    public ViewModelProvider.Factory viewModelFactory = new ViewModelProvider.Factory() {
        @Override
        public <T extends ViewModel> T create(Class<T> type) {
            // The match is on the exact class, so a subclass of UdiskAddSongViewModel falls
            // through to the exception. Each call makes a new view model, but the server manager,
            // storage device manager and local config it receives are the component's shared ones.
            if (type == UdiskAddSongViewModel.class) {
                return type.cast(new UdiskAddSongViewModel(httpServerManager.get(), storageDeviceManager.get(),
                        localConfig.get()));
            }
            // Same pattern: a new settings view model on each call, over the app, the shared cache
            // database and the feature config.
            if (type == com.belbevio.muse.desktop.component.SettingsViewModel.class) {
                return type.cast(new com.belbevio.muse.desktop.component.SettingsViewModel(app, cacheDatabase.get(),
                        featureConfig.get()));
            }
            // Any other class ends here, including AccountViewModel, which is made through
            // newAccountViewModel instead.
            throw new IllegalArgumentException("no view model " + type.getName());
        }
    };

    /**
     * Field initializers (gson, viewModelFactory) have already run, so the lambdas below can
     * capture gson. No assignment here builds a listed object. Only the stream-source factory and
     * the BeFeature factory are assembled now, from providers and constructor references.
     */
    AppComponent(App app) {
        this.app = app;
        cacheDatabase = lazy(() -> new CacheDatabase(app, gson));
        // The repository is given the wired and wireless interface names it works with.
        deviceRepository = lazy(() -> new DeviceRepository("eth0", "wlan0"));
        configurationFeature = lazy(() -> new ConfigurationFeature(gson));
        capabilityFeature = lazy(() -> new CapabilityFeature(app));
        permissionFeature = lazy(PermissionFeature::new);
        serviceFeature = lazy(() -> new ServiceFeature(app));
        templateFeature = lazy(() -> new TemplateFeature(app));
        lifecycleFeature = lazy(LifecycleFeature::new);
        // The monitor takes the built cache database, so its first get also creates the database
        // object.
        monitorFeature = lazy(() -> new MonitorFeature(cacheDatabase.get()));
        appStateFeature = lazy(AppStateFeature::new);
        playStateFeature = lazy(PlayStateFeature::new);
        playerControl = lazy(PlayerControlFeature::new);
        audioFeature = lazy(() -> new AudioFeature(app));
        customizationFeature = lazy(CustomizationFeature::new);
        multiAppFeature = lazy(() -> new MultiAppFeature(app));
        systemFeature = lazy(() -> new SystemFeature(app));
        accountFeature = lazy(AccountFeature::new);
        upgradeFeature = lazy(() -> new UpgradeFeature(app));
        startupFeature = lazy(StartupFeature::new);
        videoAdapter = lazy(VideoAdapter::new);
        videoView2 = lazy(VideoView2::new);
        settingsProvider = lazy(CommonSettingsProvider::new);
        featureConfig = lazy(() -> new FeatureConfig(app));
        // The server URL is read from FeatureConfig once, when the client is first asked for. The
        // client built from it is then kept.
        apiClient = lazy(() -> ApiClient.create(featureConfig.get().getServerUrl()));
        // The server manager receives featureConfig as the Lazy itself, not its value, while the
        // database and API client are built the moment the manager is.
        httpServerManager = lazy(() -> HttpServerManagerFactory.newInstance(gson, cacheDatabase.get(),
                featureConfig, apiClient.get()));
        startupManager = lazy(() -> new StartupManager(app));
        deviceAdaptor = lazy(() -> new DeviceAdaptor(app, new Intent(DeviceAdaptor.ACTION)));
        // The Ethernet manager is layered over the system service host's singleton, wrapped in an
        // EthernetContext. Nothing touches the service until this field is first read.
        ethernet = lazy(() -> new com.pelmezo.ktv.tssystemapi.ethernet.aidl.AidlEthernetManager(
                new com.pelmezo.ktv.tssystemapi.ethernet2.EthernetContext(
                        com.pelmezo.ktv.tssystemservice_pangolin.TSSystemServiceHost.getInstance())));
        restartPolicy = lazy(() -> new RestartPolicy(app));
        languageFeature = lazy(() -> new LanguageFeature(cacheDatabase.get()));
        marketFeature = lazy(() -> new MarketFeature(app));
        navFeature = lazy(() -> new NavFeature(app));
        moduleFeature = lazy(() -> new ModuleFeature(app));
        navigator = lazy(() -> new Navigator(templateFeature.get()));
        // listening registers the monitor with the HTTP server before the lazy caches it, so
        // registration happens once, on the first get. The same holds for the presenter and
        // ImaxFeature below.
        fireAlarmMonitor = lazy(() -> listening(new FireAlarmMonitor()));
        mainPresenter = lazy(() -> listening(new OttMainPresenter(app, navFeature.get(), templateFeature.get())));
        screenController = lazy(() -> new ScreenController(videoView2.get()));
        messageProvider = lazy(() -> new MessageProvider(app));
        playerFeature = lazy(PlayerFeature::new);
        contentFeature = lazy(ContentFeature::new);
        mediaFeature = lazy(MediaFeature::new);
        templateLoader = lazy(TemplateLoader::new);
        bannerRepository = lazy(() -> new BannerRepository(app, apiClient.get()));
        imaxFeature = lazy(() -> listening(new ImaxFeature(app, cacheDatabase.get(), apiClient.get())));
        // The upload URL is read from FeatureConfig once, when the upload manager is first built.
        uploadManager = lazy(() -> new UploadManager(featureConfig.get().getUploadUrl()));
        shareManager = lazy(() -> new ShareManager(apiClient.get(), uploadManager.get()));
        // The recorder gets mediaSourceController as a provider and looks it up only when it needs
        // it. Providers also lead from the controller's stream sources through the player
        // presenter and playback back to the recorder, so the recorder does not build the
        // controller when it is built.
        songRecordManager = lazy(() -> newSongRecordManager(() -> mediaSourceController.get()));
        localConfig = lazy(() -> new LocalConfig(app));
        // The first accountFeature lazy is kept so the replacement below can wrap it. This must
        // stay after the first assignment and before any get. Lambdas that read the field later
        // get the wrapper, and because the wrapper is itself a DoubleCheck, setLicenseServer runs
        // once.
        Lazy<AccountFeature> account = accountFeature;
        accountFeature = lazy(() -> {
            AccountFeature feature = account.get();
            // The first get of accountFeature therefore also builds the API client and the device
            // repository.
            feature.setLicenseServer(apiClient.get(), deviceRepository.get());
            return feature;
        });
        qrcodeRepository = lazy(() -> {
            QrcodeRepository repository = new QrcodeRepository();
            // The cloud-login callback looks up mobileLogin only when a token arrives. mobileLogin
            // is built over this repository, so calling its get here would re-enter the lazy that
            // is asking.
            repository.setCloudLogin(apiClient.get(), token -> mobileLogin.get().updateSession(token));
            return repository;
        });
        mobileLogin = lazy(() -> new MobileLoginViewModel(qrcodeRepository.get()));
        panelPresenter = lazy(() -> {
            MainPresenter presenter = new MainPresenter(app);
            // The presenter holds playbackFeature as a Lazy. playbackFeature's first get calls
            // mainPanel.get(), so taking the built value here would re-enter playbackFeature, or
            // the panel, while it is still being made.
            presenter.playback = playbackFeature;
            return presenter;
        });
        mainPanel = lazy(() -> {
            MainPanel panel = new MainPanel();
            // The panel gets its presenter and phone login as lazies, so building the panel builds
            // neither of them.
            panel.presenterRef = panelPresenter;
            panel.loginRef = mobileLogin;
            return panel;
        });
        // The licence factory gets providers, so the account feature and local config are resolved
        // only when a licence view model is made.
        licenseViewModels = lazy(() -> LicenseViewModelFactory.create(() -> accountFeature.get(), () -> localConfig.get()));
        errorCodeMapper = lazy(ErrorCodeMapper::new);
        audioEqFeature = lazy(com.belbevio.muse.desktop.feature.audio.eq.AudioEqFeature::new);
        dataCleaner = lazy(com.belbevio.muse.desktop.feature.cleanup.DataCleaner::new);
        lightFeature = lazy(com.belbevio.muse.desktop.feature.light.LightFeature::new);
        storageDeviceManager = lazy(StorageDeviceManager::new);
        mlsService = lazy(() -> new MlsService(app, serviceFeature.get(), localConfig.get()));
        messageChannel = lazy(MessageChannel::new);
        // A method reference, so newMainViewModel runs only through this field's first get.
        mainViewModel = lazy(this::newMainViewModel);
        // player: the stream source and the player presenter come from their hand-kept factories
        com.belbevio.muse.desktop.feature.injection.TargetFactory streamSources =
                com.belbevio.muse.desktop.feature.injection.TargetFactory.create(() -> app,
                        com.belbevio.muse.desktop.core.Config::new, com.belbevio.muse.desktop.core.Settings::new,
                        com.belbevio.muse.desktop.feature.player.Player::new, com.belbevio.muse.desktop.core.Repository::new,
                        () -> accountFeature.get(), () -> navigator.get(), () -> playerPresenter.get(),
                        com.belbevio.muse.desktop.feature.logging.Logger::new, com.belbevio.muse.desktop.feature.cache.Cache::new,
                        com.belbevio.muse.desktop.feature.clock.Clock::new);
        // Neither argument is called here: the download source constructor and streamSources::get
        // are handed over for the controller to use.
        mediaSourceController = lazy(() -> new MediaSourceController(DownloadMediaSource::new, streamSources::get));
        // The first get builds the media source controller, player control, play state and the
        // shared recorder, which starts on build. It also builds the Imax feature for its
        // commander, which registers Imax with the HTTP server.
        playbackFeature = lazy(() -> {
            com.belbevio.muse.desktop.feature.playback.PlaybackFeature feature = new com.belbevio.muse.desktop.feature.playback.PlaybackFeature(app,
                    mediaSourceController.get(), playerControl.get(), playStateFeature.get(),
                    imaxFeature.get().getCommander(), songRecordManager.get());
            // the panel shows the playing song's name, pause and lyrics
            feature.setView(mainPanel.get());
            return feature;
        });
        // PresenterFactory receives providers for the shared objects and constructor references
        // for the rest. createPresenter runs on the first get of playerPresenter, not here.
        playerPresenter = lazy(() -> com.belbevio.muse.desktop.ui.base.di.PresenterFactory.create(
                com.belbevio.muse.desktop.feature.core.contract.CoreComponent::new, () -> audioFeature.get(),
                () -> accountFeature.get(), () -> cacheDatabase.get(), () -> videoView2.get(), () -> errorCodeMapper.get(),
                () -> playbackFeature.get(), () -> mediaSourceController.get(), () -> settingsProvider.get(),
                com.belbevio.muse.desktop.feature.common.CommonFeature::new, BaseUiController::new,
                com.belbevio.muse.desktop.feature.core.model.CoreModel::new,
                com.belbevio.muse.desktop.feature.playback.PlaybackController::new, () -> imaxFeature.get(),
                () -> systemFeature.get(), com.belbevio.muse.desktop.feature.display.DisplayFeature::new,
                () -> audioEqFeature.get(), com.belbevio.muse.desktop.feature.storage.StorageFeature::new,
                com.belbevio.muse.desktop.feature.remote.RemoteFeature::new,
                com.belbevio.muse.desktop.feature.history.HistoryFeature::new).createPresenter());
        // lazy takes the Provider that BeFeatureFactory.create returns. The factory is therefore
        // built now with its providers, and the component is built later.
        beFeature = lazy(BeFeatureFactory.create(() -> app, com.belbevio.muse.desktop.feature.ad.FeatureAd::new,
                com.belbevio.muse.desktop.feature.k.FeatureK::new, com.belbevio.muse.desktop.feature.be.a.FeatureBeA::new,
                com.belbevio.muse.desktop.feature.ay.FeatureAy::new, () -> imaxFeature.get(), () -> mainPanel.get(),
                () -> mediaSourceController.get(), com.belbevio.muse.desktop.feature.au.FeatureAu::new,
                () -> songRecordManager.get(),
                com.belbevio.muse.desktop.feature.g.FeatureG::new, com.belbevio.muse.desktop.feature.bg.FeatureBg::new,
                () -> cacheDatabase.get(), com.belbevio.muse.desktop.feature.be.FeatureBe::new,
                com.belbevio.muse.desktop.feature.j.FeatureJ::new, com.belbevio.muse.desktop.feature.aj.FeatureAj::new,
                com.belbevio.muse.desktop.feature.imax.command.CommandFeature::new,
                com.belbevio.muse.desktop.feature.songrecord.FeatureAs::new, com.belbevio.muse.desktop.feature.ai.FeatureAi::new,
                () -> accountFeature.get(), com.belbevio.muse.desktop.feature.q.FeatureQ::new));
    }

    /**
     * Returns null until create has run.
     */
    public static AppComponent get() {
        return instance;
    }

    /**
     * Each call builds a new component and replaces the one get returns. Objects already handed
     * out by the earlier component stay tied to it.
     */
    static AppComponent create(App app) {
        instance = new AppComponent(app);
        return instance;
    }

    /**
     * DoubleCheck.lazy calls the provider under a lock the first time get is called and caches the
     * result. Later gets return the cached object without calling the provider again. If the
     * provider throws, nothing is cached and the next get calls it again.
     */
    public static <T> Lazy<T> lazy(Provider<T> provider) {
        return DoubleCheck.lazy(provider);
    }

    /**
     * The activity and service injectors are what AndroidInjection asks App for. The other three
     * fields get lazies that forward to the component's own, so App sees the same StartupManager,
     * DeviceAdaptor and RestartPolicy as the rest of the graph without building them now.
     */
    void inject(App target) {
        target.activityInjector = dispatching(activityInjectors());
        target.serviceInjector = dispatching(serviceInjectors());
        target.featureInjector = lazy(() -> startupManager.get());
        target.adaptorInjector = lazy(() -> deviceAdaptor.get());
        target.restartPolicyInjector = lazy(() -> restartPolicy.get());
    }

    /**
     * Keys are exact classes, because DispatchingAndroidInjector looks up the instance's
     * getClass(); a subclass of MainActivity would need its own entry. AgeTestActivity's entry
     * injects nothing, but without it injection would find no factory and throw.
     */
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectors() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new HashMap<>();
        map.put(MainActivity.class, factory(this::injectMainActivity));
        map.put(AgeTestActivity.class, factory((AgeTestActivity a) -> { })); // makes its presenter itself
        return map;
    }

    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> serviceInjectors() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new HashMap<>();
        // This key is the local server's service class, not the feature's MlsService that the
        // mlsService field holds.
        map.put(com.belbevio.muse.localserver.MlsService.class, factory(this::injectMlsService));
        return map;
    }

    void injectMlsService(com.belbevio.muse.localserver.MlsService s) {
        // The service gets the Lazy fields themselves, so the storage device manager and device
        // repository are built when the service first reads them.
        com.belbevio.muse.localserver.MlsServiceInjector.setStorageDeviceManager(s, storageDeviceManager);
        com.belbevio.muse.localserver.MlsServiceInjector.setDeviceRepository(s, deviceRepository);
    }

    void injectMainActivity(MainActivity a) {
        // Each injected activity gets its own new BaseUiController. Everything else passed below
        // is a shared Lazy field, not a built value.
        MainActivityInjector.setBaseController(a, new BaseUiController());
        MainActivityInjector.setGson(a, gson);
        MainActivityInjector.setAccountFeature(a, accountFeature);
        MainActivityInjector.setUpgradeFeature(a, upgradeFeature);
        MainActivityInjector.setStartupFeature(a, startupFeature);
        MainActivityInjector.setVideoAdapter(a, videoAdapter);
        MainActivityInjector.setPermissionFeature(a, permissionFeature);
        MainActivityInjector.setTemplateFeature(a, templateFeature);
        MainActivityInjector.setServiceFeature(a, serviceFeature);
        MainActivityInjector.setLifecycleFeature(a, lifecycleFeature);
        MainActivityInjector.setConfigurationFeature(a, configurationFeature);
        MainActivityInjector.setMonitorFeature(a, monitorFeature);
        MainActivityInjector.setVideoView(a, videoView2);
        MainActivityInjector.setCommonSettingsProvider(a, settingsProvider);
        MainActivityInjector.setCapabilityFeature(a, capabilityFeature);
        MainActivityInjector.setSongQueue(a, deviceRepository);
        MainActivityInjector.setHttpServer(a, httpServerManager);
        MainActivityInjector.setPlayerControl(a, playerControl);
        MainActivityInjector.setAudioFeature(a, audioFeature);
        MainActivityInjector.setAppStateFeature(a, appStateFeature);
        MainActivityInjector.setCustomizationFeature(a, customizationFeature);
        MainActivityInjector.setMultiAppFeature(a, multiAppFeature);
        MainActivityInjector.setSystemFeature(a, systemFeature);
        MainActivityInjector.setDatabase(a, cacheDatabase);
        MainActivityInjector.setPlayStateFeature(a, playStateFeature);
        // Reading mainPanel builds the panel, but not its presenter or phone login, which it holds
        // as lazies, and hands it the activity as its toolbar host. It comes after the activity's
        // fields are set.
        mainPanel.get().setToolbar(a);
    }

    /**
     * The main view model's part of the start (MainActivity, once the box's HTTP server runs): a
     * phone-ordering code sent to that server goes to the phone login and is shown, power off and
     * reboot go to the system, song download reports to the media sources and a finished song
     * database sync to the settings pages (EventDbSyncSuccess); the music
     * server's listener is registered and its reports go to the panel, the app's calls to that
     * server get its address, and the box update brings the code from the cloud. The panel shows the licence the licence server answers (loading
     * until then).
     */
    public void startMainViewModel() {
        // Reading these builds the main view model through newMainViewModel, and the panel, if
        // they do not exist yet.
        MainViewModel vm = mainViewModel.get();
        MainPanel panel = mainPanel.get();
        vm.addHttpHandler(new com.belbevio.muse.desktop.network.httpserver.HttpEventListener() {
            @Override
            public void onUpdateQrcode(String url) {
                mobileLogin.get().setQrcode(url);
                // The URL is stored in the phone login before the post, so when showMobileQrcode
                // runs it sees the new code. The post moves the panel call onto the main looper,
                // whatever thread the server calls back on.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(panel::showMobileQrcode);
            }

            @Override
            public void onPowerOff() {
                systemFeature.get().powerOff();
            }

            @Override
            public void onReboot() {
                systemFeature.get().reboot();
            }

            @Override
            public void onSongDownloadUpdate(com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest request) {
                // Each download report is applied to the media sources on the main looper, in the
                // order the reports were posted.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> mediaSourceController.get().updateDownload(request));
            }

            @Override
            public void onDbSyncUpdate(com.belbevio.muse.desktop.network.httpserver.request.DbSyncUpdateRequest request) {
                // Only a report at 100 or above posts EventDbSyncSuccess: 99 posts nothing, 100
                // posts one event. Every further report at 100 or more posts again.
                if (request.progress >= 100) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new com.belbevio.muse.desktop.common.event.EventDbSyncSuccess());
                }
            }
        });
        // The HTTP handler is added before the server listener is set and the local server
        // restarted, so events are handled from the start.
        vm.setServerListener();
        // Status lines from the local server go straight to the panel. Song ratings and decryption
        // results get empty handlers here.
        vm.restartMlsService(new com.belbevio.muse.localserver.LocalServerCallback() {
            @Override
            public void onStatus(String status) {
                panel.showStatus(status);
            }

            @Override
            public void onSongRating(com.belbevio.muse.desktop.common.bean.SongRatingInfo info) {
            }

            @Override
            public void onLsDecrypted(String url, com.belbevio.muse.desktop.common.bean.LsDecryptResult result) {
            }
        });
        vm.startMlsServer();
        // The three-argument result shows its message on the panel whatever done and errcode are.
        // The one-argument result has an empty handler.
        vm.pingMlsService(new com.belbevio.muse.desktop.feature.mls.PingListener() {
            @Override
            public void onResult(boolean done, int errcode, String message) {
                panel.showWarning(message);
            }

            @Override
            public void onResult(boolean done) {
            }
        });
        // Each call makes a new licence view model from the shared factory, which resolves the
        // account feature and local config now.
        com.belbevio.muse.desktop.component.LicenseViewModel licence = licenseViewModels.get().createViewModel();
        // Loading is switched on before observing. If the LiveData already holds a licence,
        // observeForever delivers it at once and loading ends right away. The observer stays
        // registered, so every later licence value also reaches the panel.
        panel.setLoading(true);
        licence.getLicense().observeForever(license -> {
            panel.setLoading(false);
            panel.showLicense(license);
        });
        // The refresh comes after the observer is attached, so the answer is shown whenever the
        // licence server replies.
        licence.refreshLicense();
    }

    /**
     * Each call makes a new view model. Shared objects are passed as the component's own lazies
     * (phone login, template feature, local config, upload manager, MLS service, error mapper,
     * HTTP server, message channel, system feature, storage devices). The box and device-info
     * repositories, MLS session, app data manager, login manager, network monitor, download
     * manager, device-id provider, boot launcher and SMB/NFS feature get fresh lazies private to
     * this view model.
     */
    MainViewModel newMainViewModel() {
        MainViewModel vm = new MainViewModel(app);
        MainViewModelInjector.setBoxRepository(vm, lazy(() -> new BoxRepository(apiClient.get())));
        MainViewModelInjector.setDeviceInfo(vm, lazy(() -> new DeviceInfoRepository(deviceRepository.get())));
        MainViewModelInjector.setQrcodeManager(vm, mobileLogin);
        MainViewModelInjector.setTemplateSession(vm, templateFeature);
        MainViewModelInjector.setMlsSession(vm, lazy(() -> new MlsSession(localConfig.get())));
        MainViewModelInjector.setLocalConfig(vm, localConfig);
        MainViewModelInjector.setAppDataManager(vm, lazy(() -> new AppDataManager(app)));
        MainViewModelInjector.setUploadManager(vm, uploadManager);
        MainViewModelInjector.setMlsService(vm, mlsService);
        MainViewModelInjector.setLoginManager(vm, lazy(LoginManager::new));
        MainViewModelInjector.setNetworkMonitor(vm, lazy(() -> new NetworkMonitor(app)));
        MainViewModelInjector.setErrorCodeMapper(vm, errorCodeMapper);
        MainViewModelInjector.setHttpServer(vm, httpServerManager);
        MainViewModelInjector.setDownloadManager(vm, lazy(DownloadManager::new));
        MainViewModelInjector.setDeviceIdProvider(vm, lazy(() -> new DeviceIdProvider(deviceRepository.get())));
        MainViewModelInjector.setMessageChannel(vm, messageChannel);
        MainViewModelInjector.setBootLauncher(vm, lazy(BootLauncher::new));
        MainViewModelInjector.setSysInfoProvider(vm, systemFeature);
        MainViewModelInjector.setSmbNfsFeature(vm, lazy(() -> new SmbNfsFeature(app)));
        MainViewModelInjector.setStorageDirectories(vm, storageDeviceManager);
        return vm;
    }

    /** The account screen's view model. */
    public AccountViewModel newAccountViewModel() {
        // Each call makes a new view model. The local config and account feature are resolved now,
        // so the account feature's licence server is already set when the view model receives it.
        AccountViewModel vm = new AccountViewModel();
        StateInjector.injectAppSettings(vm, localConfig.get());
        StateInjector.injectAccountFeature(vm, accountFeature.get());
        return vm;
    }

    /** The app's services as one registry for the screens, with the player's media sources. */
    public ServiceRegistry newServiceRegistry(Provider<MediaSourceController> mediaSources) {
        // The presenter provider is assembled on each registry call. It mixes shared objects,
        // reached through lambdas over the lazy fields, with constructor references the factory
        // calls itself.
        Provider<com.belbevio.muse.desktop.feature.injection2.Presenter> presenter = PresenterFactory.create(() -> app,
                com.belbevio.muse.desktop.core.Settings::new, () -> deviceRepository.get(),
                com.belbevio.muse.desktop.data.Downloader::new, com.belbevio.muse.desktop.data.DataSource::new,
                com.belbevio.muse.desktop.data.Storage::new, () -> mobileLogin.get(), () -> uploadManager.get(),
                com.belbevio.muse.desktop.feature.jobs.JobDispatcher::new, com.belbevio.muse.desktop.feature.event.EventManager::new,
                () -> accountFeature.get(), com.belbevio.muse.desktop.feature.collaboration.Collaborator::new,
                () -> errorCodeMapper.get(), () -> cacheDatabase.get(), com.belbevio.muse.desktop.feature.jobs.JobRepository::new,
                com.belbevio.muse.desktop.feature.audio.AudioController::new, com.belbevio.muse.desktop.feature.ad.AdManager::new,
                com.belbevio.muse.desktop.feature.file.FileManager::new, com.belbevio.muse.desktop.feature.log.LogManager::getInstance);
        // The given mediaSources provider is passed through unchanged. Each call of the
        // NetworkMonitor provider makes a new monitor, not a shared one. The recorder provider
        // builds a new, already started SongRecordManager that feeds these media sources, separate
        // from the songRecordManager field.
        return RegistryProvider.newRegistry(() -> app, mediaSources, () -> templateFeature.get(),
                com.belbevio.muse.desktop.core.Repository::new, com.belbevio.muse.desktop.data.ConfigStore::new,
                com.belbevio.muse.desktop.data.DeviceSettings::new, com.belbevio.muse.desktop.data.AppPreferences::new,
                com.belbevio.muse.desktop.data.StorageManager::new, () -> new NetworkMonitor(app), () -> deviceRepository.get(),
                com.belbevio.muse.desktop.data.SessionStore::new, com.belbevio.muse.desktop.data.UserRepository::new,
                () -> httpServerManager.get(), com.belbevio.muse.desktop.feature.player.PlaylistFeature::new,
                com.belbevio.muse.desktop.feature.player.PlayerFeature::new, com.belbevio.muse.desktop.feature.player.DownloadFeature::new,
                com.belbevio.muse.desktop.feature.cache.CacheFeature::new, () -> accountFeature.get(), () -> cacheDatabase.get(),
                com.belbevio.muse.desktop.feature.settings.SettingsFeature::new, com.belbevio.muse.desktop.feature.network.NetworkFeature::new,
                presenter, com.belbevio.muse.desktop.feature.effect.core.EffectComponent::new,
                com.belbevio.muse.desktop.feature.queue.QueueFeature::new, () -> imaxFeature.get(),
                com.belbevio.muse.desktop.feature.info.InfoFeature::new, com.belbevio.muse.desktop.feature.search.SearchFeature::new,
                () -> mobileLogin.get(), com.belbevio.muse.desktop.feature.library.LibraryFeature::new,
                () -> newSongRecordManager(mediaSources),
                com.belbevio.muse.desktop.feature.share.ShareFeature::new, com.belbevio.muse.desktop.feature.browse.BrowseFeature::new,
                com.belbevio.muse.desktop.feature.backup.BackupFeature::new, com.belbevio.muse.desktop.feature.bookmark.BookmarkFeature::new,
                com.belbevio.muse.desktop.feature.imax.command.CommandFeature::new, com.belbevio.muse.desktop.feature.share.ExportFeature::new,
                com.belbevio.muse.desktop.feature.favorite.FavoriteFeature::new);
    }

    /** The singing recorder, handing its recordings to the given media sources. */
    SongRecordManager newSongRecordManager(Provider<MediaSourceController> mediaSources) {
        // Every recorder shares the one ShareManager, which is built with the API client and
        // upload manager. start runs before the return, so a recorder is always running when
        // handed out.
        SongRecordManager manager = new SongRecordManager(shareManager.get());
        // The store is a provider, so the media source controller is looked up only when the
        // recorder first needs it.
        SongRecordManagerInjector.setRecordStore(manager, mediaSources);
        manager.start();
        return manager;
    }

    /** Fills a fragment's fields, for the fragments listed in fragmentInjectors(); others stay as they are. */
    public void injectFragment(Object fragment) {
        // The fragment map and dispatcher are rebuilt on each call. maybeInject returns false and
        // changes nothing for a class with no entry, where inject would throw.
        AppComponent.<Object>dispatching(fragmentInjectors()).maybeInject(fragment);
    }

    /**
     * Keys are exact classes, so the Tradition fragments need their own entries even though they
     * reuse the Ott injectors. For example, TraditionSettingsFragment is filled by injectSettings
     * as an OttSettingsFragment.
     */
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectors() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new HashMap<>();
        map.put(TraditionMainFragment.class, factory(this::injectTraditionMainFragment));
        map.put(TraditionHomePagerFragment.class, factory(this::injectHomePager));
        map.put(KtvTraditionHomePagerFragment.class, factory(this::injectHomePager));
        map.put(com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment.class, factory(this::injectSettings));
        map.put(OttUdiskAddSongFragment.class, factory(this::injectUdiskAddSong));
        map.put(com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragment.class, factory(this::injectSettings));
        return map;
    }

    void injectSettings(com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragment f) {
        // These features are resolved now, built if this is their first use. Below, the error
        // mapper and player control are passed as lazies, and each fragment gets a new
        // SettingsPresenter.
        com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragmentInjector.injectFeatures(f, templateFeature.get(),
                systemFeature.get(), accountFeature.get(), languageFeature.get(), audioEqFeature.get());
        com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragmentInjector.injectHelpers(f, dataCleaner.get(),
                errorCodeMapper, lightFeature.get(),
                new com.belbevio.muse.desktop.ui.ott.setting.settings.presenter.SettingsPresenter(), playerControl);
    }

    void injectUdiskAddSong(OttUdiskAddSongFragment f) {
        // The first injection of this page is what builds the BeFeature component through its
        // factory provider. The panel, error mapper and settings provider are also resolved here.
        com.belbevio.muse.desktop.ui.ott.setting.udisk.UdiskAddSongInjector.inject(f, mainPanel.get(), beFeature.get(),
                errorCodeMapper.get(), settingsProvider.get());
    }

    void injectTraditionMainFragment(TraditionMainFragment f) {
        // The shared main-fragment fields are filled first, then the two features only the
        // tradition main fragment takes.
        injectMainFragment(f);
        TraditionMainFragmentBinder.injectFeatureOne(f, languageFeature.get());
        TraditionMainFragmentBinder.injectFeatureTwo(f, marketFeature.get());
    }

    void injectMainFragment(OttMainFragment f) {
        // Reading mainPresenter and fireAlarmMonitor registers them with the HTTP server on first
        // use.
        f.presenter = mainPresenter.get();
        f.marketStatus = marketFeature.get();
        // Each fragment gets a new dialog manager; the other fields are shared objects.
        f.dialogManager = new MainDialogManager(cacheDatabase.get());
        f.navigator = navigator.get();
        // The same screen controller fills both screenController and statusHandler.
        f.screenController = screenController.get();
        f.statusHandler = screenController.get();
        f.statistics = OpReporter.getInstance();
        f.powerManager = systemFeature.get();
        f.messageProvider = messageProvider.get();
        f.fireAlarmMonitor = fireAlarmMonitor.get();
    }

    void injectHomePager(OttHomePagerFragment f) {
        // Every object is resolved now and shared: both tradition home pagers receive the same
        // instances.
        OttHomePagerInjector.injectSettingsProvider(f, settingsProvider.get());
        OttHomePagerInjector.injectPlayerFeature(f, playerFeature.get());
        OttHomePagerInjector.injectContentFeature(f, contentFeature.get());
        OttHomePagerInjector.injectNavFeature(f, navFeature.get());
        OttHomePagerInjector.injectSystemFeature(f, systemFeature.get());
        OttHomePagerInjector.injectAccountFeature(f, accountFeature.get());
        OttHomePagerInjector.injectModuleFeature(f, moduleFeature.get());
        OttHomePagerInjector.injectDeviceFeature(f, deviceAdaptor.get());
        OttHomePagerInjector.injectDatabase(f, cacheDatabase.get());
        OttHomePagerInjector.injectTemplateLoader(f, templateLoader.get());
        OttHomePagerInjector.injectBannerRepository(f, bannerRepository.get());
        OttHomePagerInjector.injectMediaFeature(f, mediaFeature.get());
        OttHomePagerInjector.injectConfigFeature(f, featureConfig.get());
    }

    /** Registers the object with the box's HTTP server to hear its events. */
    private <T extends com.belbevio.muse.desktop.network.httpserver.HttpEventListener> T listening(T listener) {
        // The listener is added before it is returned, so the calling lazy caches an object that
        // is already registered. If adding throws, nothing is cached and the next get tries again.
        httpServerManager.get().addListener(listener);
        return listener;
    }

    /** An injector factory that fills each instance with the given member injector. */
    static <T> Provider<AndroidInjector.Factory<?>> factory(AndroidInjector<T> injector) {
        // The factory ignores the instance it is given and returns the same member injector for
        // all of them. The outer provider returns that one factory on every call.
        AndroidInjector.Factory<T> f = instance -> injector;
        return () -> f;
    }

    private static <T> DispatchingAndroidInjector<T> dispatching(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map) {
        // The second map, keyed by class name, is empty, so lookups use only the class-keyed
        // entries.
        return DispatchingAndroidInjector_Factory.newInstance(map,
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }
}
