/*
 * Hands dependencies to a MainActivity by writing straight into its fields, one static method per
 * field, so the activity never looks them up itself. Thirty-six of the thirty-eight setters store
 * a dagger Lazy wrapper, whose get() builds the object on first use and returns that same instance
 * on every later call. The other two store a ready object. Each setter writes a different field,
 * so they can run in any order, and calling one again simply replaces the earlier value. The
 * fields are written directly, with no accessor on MainActivity in between.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.device.DeviceRepository;
import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.activation.ActivationFeature;
import com.belbevio.muse.desktop.feature.advert.AdvertFeature;
import com.belbevio.muse.desktop.feature.analytics.AnalyticsFeature;
import com.belbevio.muse.desktop.feature.announcement.AnnouncementFeature;
import com.belbevio.muse.desktop.feature.billing.BillingFeature;
import com.belbevio.muse.desktop.feature.broadcast.BroadcastFeature;
import com.belbevio.muse.desktop.feature.cleanup.DataCleaner;
import com.belbevio.muse.desktop.feature.common.CommonFeature;
import com.belbevio.muse.desktop.feature.extension.component.ExtensionComponent;
import com.belbevio.muse.desktop.feature.extension.core.ExtensionManager;
import com.belbevio.muse.desktop.feature.home.HomeFeature;
import com.belbevio.muse.desktop.feature.jukebox.JukeboxFeature;
import com.belbevio.muse.desktop.feature.karaoke.KaraokeFeature;
import com.belbevio.muse.desktop.feature.settings.CommonSettingsProvider;
import com.belbevio.muse.desktop.feature.startup.StartupFeature;
import com.belbevio.muse.desktop.feature.permission.PermissionFeature;
import com.belbevio.muse.desktop.feature.service.ServiceFeature;
import com.belbevio.muse.desktop.feature.lifecycle.LifecycleFeature;
import com.belbevio.muse.desktop.feature.configuration.ConfigurationFeature;
import com.belbevio.muse.desktop.feature.monitor.MonitorFeature;
import com.belbevio.muse.desktop.feature.capability.CapabilityFeature;
import com.belbevio.muse.desktop.feature.player.control.PlayerControlFeature;
import com.belbevio.muse.desktop.feature.player.audio.AudioFeature;
import com.belbevio.muse.desktop.feature.state.AppStateFeature;
import com.belbevio.muse.desktop.feature.custom.CustomizationFeature;
import com.belbevio.muse.desktop.feature.multiapp.MultiAppFeature;
import com.belbevio.muse.desktop.feature.playstate.PlayStateFeature;
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.belbevio.muse.desktop.feature.upgrade.UpgradeFeature;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.ui.base.controller.BaseUiController;
import com.belbevio.muse.desktop.ui.video.VideoView2;
import com.belbevio.muse.desktop.ui.video.overlay.VideoAdapter;

import dagger.Lazy;

/**
 * Holds no state of its own; each member is a static method that takes the target activity first
 * and writes exactly one of its fields.
 */
public final class MainActivityInjector {
    /**
     * Takes the controller instance itself, unlike most setters here, which store a Lazy wrapper
     * in the field.
     */
    public static void setBaseController(MainActivity mainActivity, BaseUiController baseUiController) {
        // The controller is stored as given, with no null check, so passing null leaves the field
        // null.
        mainActivity.uiController = baseUiController;
    }

    public static void setHomeFeature(MainActivity mainActivity, Lazy<HomeFeature> provider) {
        // Only the wrapper is stored here; no HomeFeature is built until something calls get() on
        // it, so the cost of creating the feature moves from injection time to first use.
        mainActivity.homeFeature = provider;
    }

    public static void setBroadcastFeature(MainActivity mainActivity, Lazy<BroadcastFeature> provider) {
        mainActivity.broadcastFeature = provider;
    }

    public static void setVideoView(MainActivity mainActivity, Lazy<VideoView2> provider) {
        // The field written is videoView2, named after the VideoView2 type rather than after this
        // setter.
        mainActivity.videoView2 = provider;
    }

    public static void setCommonSettingsProvider(MainActivity mainActivity, Lazy<CommonSettingsProvider> provider) {
        // The field is settingsProvider, shorter than the setter's name, so search for that name
        // when tracing where the activity reads the settings provider.
        mainActivity.settingsProvider = provider;
    }

    public static void setKaraokeFeature(MainActivity mainActivity, Lazy<KaraokeFeature> provider) {
        mainActivity.karaokeFeature = provider;
    }

    /**
     * The setter is named setSongQueue but fills the DeviceRepository wrapper.
     */
    public static void setSongQueue(MainActivity mainActivity, Lazy<DeviceRepository> provider) {
        mainActivity.deviceRepository = provider;
    }

    public static void setHttpServer(MainActivity mainActivity, Lazy<HttpServerManager> provider) {
        // setHttpServer fills the httpServerManager field; the server manager is not created here,
        // only its Lazy wrapper is kept.
        mainActivity.httpServerManager = provider;
    }

    public static void setExtensionComponent(MainActivity mainActivity, Lazy<ExtensionComponent> provider) {
        // The extension component and the extension manager get separate wrappers; nothing here
        // ties them together, so each one is resolved on its own get().
        mainActivity.extensionComponent = provider;
    }

    public static void setExtensionManager(MainActivity mainActivity, Lazy<ExtensionManager> provider) {
        mainActivity.extensionManager = provider;
    }

    public static void setActivationFeature(MainActivity mainActivity, Lazy<ActivationFeature> provider) {
        mainActivity.activationFeature = provider;
    }

    public static void setAdvertFeature(MainActivity mainActivity, Lazy<AdvertFeature> provider) {
        mainActivity.advertFeature = provider;
    }

    public static void setDataCleaner(MainActivity mainActivity, Lazy<DataCleaner> provider) {
        mainActivity.dataCleaner = provider;
    }

    public static void setSystemFeature(MainActivity mainActivity, Lazy<SystemFeature> provider) {
        mainActivity.systemFeature = provider;
    }

    public static void setDatabase(MainActivity mainActivity, Lazy<CacheDatabase> provider) {
        // setDatabase fills cacheDatabase; as with the other Lazy fields, the database object is
        // not created until the first get() call.
        mainActivity.cacheDatabase = provider;
    }

    public static void setCommonFeature(MainActivity mainActivity, Lazy<CommonFeature> provider) {
        mainActivity.commonFeature = provider;
    }

    public static void setAccountFeature(MainActivity mainActivity, Lazy<AccountFeature> provider) {
        mainActivity.accountFeature = provider;
    }

    public static void setBillingFeature(MainActivity mainActivity, Lazy<BillingFeature> provider) {
        mainActivity.billingFeature = provider;
    }

    /**
     * Like setBaseController, this takes the Gson object itself rather than a Lazy, so the
     * instance must already exist when injection runs.
     */
    public static void setGson(MainActivity mainActivity, Gson gson) {
        mainActivity.gson = gson;
    }

    public static void setAnalyticsFeature(MainActivity mainActivity, Lazy<AnalyticsFeature> provider) {
        // A Lazy that is never asked for never creates its object, so features the activity does
        // not touch cost nothing beyond this assignment.
        mainActivity.analyticsFeature = provider;
    }

    public static void setVideoAdapter(MainActivity mainActivity, Lazy<VideoAdapter> provider) {
        mainActivity.videoAdapter = provider;
    }

    public static void setAnnouncementFeature(MainActivity mainActivity, Lazy<AnnouncementFeature> provider) {
        mainActivity.announcementFeature = provider;
    }

    public static void setTemplateFeature(MainActivity mainActivity, Lazy<TemplateFeature> provider) {
        mainActivity.templateFeature = provider;
    }

    public static void setUpgradeFeature(MainActivity mainActivity, Lazy<UpgradeFeature> provider) {
        // The setter is named after UpgradeFeature but writes the upgradeDownloader field, so look
        // for that name when following its use in the activity.
        mainActivity.upgradeDownloader = provider;
    }

    public static void setJukeboxFeature(MainActivity mainActivity, Lazy<JukeboxFeature> provider) {
        mainActivity.jukeboxFeature = provider;
    }

    public static void setStartupFeature(MainActivity mainActivity, Lazy<StartupFeature> provider) {
        mainActivity.startupFeature = provider;
    }

    public static void setPermissionFeature(MainActivity mainActivity, Lazy<PermissionFeature> provider) {
        mainActivity.permissionFeature = provider;
    }

    public static void setServiceFeature(MainActivity mainActivity, Lazy<ServiceFeature> provider) {
        mainActivity.serviceFeature = provider;
    }

    public static void setLifecycleFeature(MainActivity mainActivity, Lazy<LifecycleFeature> provider) {
        mainActivity.lifecycleFeature = provider;
    }

    public static void setConfigurationFeature(MainActivity mainActivity, Lazy<ConfigurationFeature> provider) {
        mainActivity.configurationFeature = provider;
    }

    public static void setMonitorFeature(MainActivity mainActivity, Lazy<MonitorFeature> provider) {
        mainActivity.monitorFeature = provider;
    }

    public static void setCapabilityFeature(MainActivity mainActivity, Lazy<CapabilityFeature> provider) {
        mainActivity.capabilityFeature = provider;
    }

    public static void setPlayerControl(MainActivity mainActivity, Lazy<PlayerControlFeature> provider) {
        // setPlayerControl writes playerControl, dropping the Feature suffix that most field names
        // here carry.
        mainActivity.playerControl = provider;
    }

    public static void setAudioFeature(MainActivity mainActivity, Lazy<AudioFeature> provider) {
        mainActivity.audioFeature = provider;
    }

    public static void setAppStateFeature(MainActivity mainActivity, Lazy<AppStateFeature> provider) {
        mainActivity.appStateFeature = provider;
    }

    public static void setCustomizationFeature(MainActivity mainActivity, Lazy<CustomizationFeature> provider) {
        mainActivity.customizationFeature = provider;
    }

    public static void setMultiAppFeature(MainActivity mainActivity, Lazy<MultiAppFeature> provider) {
        mainActivity.multiAppFeature = provider;
    }

    public static void setPlayStateFeature(MainActivity mainActivity, Lazy<PlayStateFeature> provider) {
        // Like every setter here, this overwrites any earlier wrapper without checking whether one
        // was already set.
        mainActivity.playStateFeature = provider;
    }
}
