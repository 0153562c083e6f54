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
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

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
    private static volatile AppComponent instance;

    public final App app;
    public final Gson gson = new Gson();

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
    public Lazy<RestartPolicy> restartPolicy;
    // the main screen (ui helper)
    public Lazy<LanguageFeature> languageFeature;
    public Lazy<MarketFeature> marketFeature;
    public Lazy<NavFeature> navFeature;
    public Lazy<ModuleFeature> moduleFeature;
    public Lazy<Navigator> navigator;
    public Lazy<FireAlarmMonitor> fireAlarmMonitor;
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

    AppComponent(App app) {
        this.app = app;
        cacheDatabase = lazy(() -> new CacheDatabase(app, gson));
        deviceRepository = lazy(() -> new DeviceRepository("eth0", "wlan0"));
        configurationFeature = lazy(() -> new ConfigurationFeature(gson));
        capabilityFeature = lazy(() -> new CapabilityFeature(app));
        permissionFeature = lazy(PermissionFeature::new);
        serviceFeature = lazy(() -> new ServiceFeature(app));
        templateFeature = lazy(() -> new TemplateFeature(app));
        lifecycleFeature = lazy(LifecycleFeature::new);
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
        apiClient = lazy(() -> ApiClient.create(featureConfig.get().getServerUrl()));
        httpServerManager = lazy(() -> HttpServerManagerFactory.newInstance(gson, cacheDatabase.get(),
                featureConfig, apiClient.get()));
        startupManager = lazy(() -> new StartupManager(app));
        deviceAdaptor = lazy(() -> new DeviceAdaptor(app, new Intent(DeviceAdaptor.ACTION)));
        restartPolicy = lazy(() -> new RestartPolicy(app));
        languageFeature = lazy(() -> new LanguageFeature(cacheDatabase.get()));
        marketFeature = lazy(() -> new MarketFeature(app));
        navFeature = lazy(() -> new NavFeature(app));
        moduleFeature = lazy(() -> new ModuleFeature(app));
        navigator = lazy(() -> new Navigator(templateFeature.get()));
        fireAlarmMonitor = lazy(() -> listening(new FireAlarmMonitor()));
        mainPresenter = lazy(() -> listening(new OttMainPresenter(app, navFeature.get(), templateFeature.get())));
        screenController = lazy(() -> new ScreenController(videoView2.get()));
        messageProvider = lazy(() -> new MessageProvider(app));
        playerFeature = lazy(PlayerFeature::new);
        contentFeature = lazy(ContentFeature::new);
        mediaFeature = lazy(MediaFeature::new);
        templateLoader = lazy(TemplateLoader::new);
        bannerRepository = lazy(BannerRepository::new);
        imaxFeature = lazy(() -> new ImaxFeature(app, cacheDatabase.get(), apiClient.get()));
        uploadManager = lazy(() -> new UploadManager(featureConfig.get().getUploadUrl()));
        shareManager = lazy(() -> new ShareManager(apiClient.get(), uploadManager.get()));
    }

    public static AppComponent get() {
        return instance;
    }

    static AppComponent create(App app) {
        instance = new AppComponent(app);
        return instance;
    }

    public static <T> Lazy<T> lazy(Provider<T> provider) {
        return DoubleCheck.lazy(provider);
    }

    void inject(App target) {
        target.activityInjector = dispatching(activityInjectors());
        target.serviceInjector = dispatching(serviceInjectors());
        target.featureInjector = lazy(() -> startupManager.get());
        target.adaptorInjector = lazy(() -> deviceAdaptor.get());
        target.restartPolicyInjector = lazy(() -> restartPolicy.get());
    }

    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectors() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new HashMap<>();
        map.put(MainActivity.class, factory(this::injectMainActivity));
        return map;
    }

    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> serviceInjectors() {
        return new HashMap<>();
    }

    void injectMainActivity(MainActivity a) {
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
    }

    /** Fills a fragment's fields, for the fragments listed in fragmentInjectors(); others stay as they are. */
    public void injectFragment(Object fragment) {
        AppComponent.<Object>dispatching(fragmentInjectors()).maybeInject(fragment);
    }

    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectors() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new HashMap<>();
        map.put(TraditionMainFragment.class, factory(this::injectTraditionMainFragment));
        map.put(TraditionHomePagerFragment.class, factory(this::injectHomePager));
        map.put(KtvTraditionHomePagerFragment.class, factory(this::injectHomePager));
        return map;
    }

    void injectTraditionMainFragment(TraditionMainFragment f) {
        injectMainFragment(f);
        TraditionMainFragmentBinder.injectFeatureOne(f, languageFeature.get());
        TraditionMainFragmentBinder.injectFeatureTwo(f, marketFeature.get());
    }

    void injectMainFragment(OttMainFragment f) {
        f.presenter = mainPresenter.get();
        f.marketStatus = marketFeature.get();
        f.dialogManager = new MainDialogManager(cacheDatabase.get());
        f.navigator = navigator.get();
        f.screenController = screenController.get();
        f.statusHandler = screenController.get();
        f.statistics = OpReporter.getInstance();
        f.powerManager = systemFeature.get();
        f.messageProvider = messageProvider.get();
        f.fireAlarmMonitor = fireAlarmMonitor.get();
    }

    void injectHomePager(OttHomePagerFragment f) {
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
        httpServerManager.get().addListener(listener);
        return listener;
    }

    /** An injector factory that fills each instance with the given member injector. */
    static <T> Provider<AndroidInjector.Factory<?>> factory(AndroidInjector<T> injector) {
        AndroidInjector.Factory<T> f = instance -> injector;
        return () -> f;
    }

    private static <T> DispatchingAndroidInjector<T> dispatching(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map) {
        return DispatchingAndroidInjector_Factory.newInstance(map,
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }
}
