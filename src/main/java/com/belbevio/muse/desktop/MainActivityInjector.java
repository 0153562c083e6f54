package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.data.DeviceRepository;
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
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.belbevio.muse.desktop.feature.upgrade.UpgradeFeature;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.ui.base.controller.BaseUiController;
import com.belbevio.muse.desktop.ui.video.VideoView2;
import com.belbevio.muse.desktop.ui.video.adapter.VideoAdapter;

import e.a_2;

/**
 * Static setters that store injected dependencies into MainActivity, one field per method. The
 * target fields cannot be private, since this class assigns them. No argument is checked, so a
 * null is stored as given, and calling a setter again replaces the earlier value.
 */
public final class MainActivityInjector {
    /**
     * Takes the controller instance itself, unlike most setters here, which store an a_2 wrapper
     * in the field.
     */
    public static void setBaseController(MainActivity mainActivity, BaseUiController baseUiController) {
        mainActivity.baseController = baseUiController;
    }

    public static void setHomeFeature(MainActivity mainActivity, a_2<HomeFeature> provider) {
        mainActivity.homeFeature = provider;
    }

    public static void setBroadcastFeature(MainActivity mainActivity, a_2<BroadcastFeature> provider) {
        mainActivity.broadcastFeature = provider;
    }

    public static void setVideoView(MainActivity mainActivity, a_2<VideoView2> provider) {
        mainActivity.videoView = provider;
    }

    public static void setCommonSettingsProvider(MainActivity mainActivity, a_2<CommonSettingsProvider> provider) {
        mainActivity.commonSettingsProvider = provider;
    }

    public static void setKaraokeFeature(MainActivity mainActivity, a_2<KaraokeFeature> provider) {
        mainActivity.karaokeFeature = provider;
    }

    /**
     * The field is named songQueue but holds the DeviceRepository wrapper.
     */
    public static void setSongQueue(MainActivity mainActivity, a_2<DeviceRepository> provider) {
        mainActivity.songQueue = provider;
    }

    public static void setHttpServer(MainActivity mainActivity, a_2<HttpServerManager> provider) {
        mainActivity.httpServer = provider;
    }

    public static void setExtensionComponent(MainActivity mainActivity, a_2<ExtensionComponent> provider) {
        mainActivity.extensionComponent = provider;
    }

    public static void setExtensionManager(MainActivity mainActivity, a_2<ExtensionManager> provider) {
        mainActivity.extensionManager = provider;
    }

    public static void setActivationFeature(MainActivity mainActivity, a_2<ActivationFeature> provider) {
        mainActivity.activationFeature = provider;
    }

    public static void setAdvertFeature(MainActivity mainActivity, a_2<AdvertFeature> provider) {
        mainActivity.advertFeature = provider;
    }

    public static void setDataCleaner(MainActivity mainActivity, a_2<DataCleaner> provider) {
        mainActivity.dataCleaner = provider;
    }

    public static void setSystemFeature(MainActivity mainActivity, a_2<SystemFeature> provider) {
        mainActivity.systemFeature = provider;
    }

    public static void setDatabase(MainActivity mainActivity, a_2<CacheDatabase> provider) {
        mainActivity.database = provider;
    }

    public static void setCommonFeature(MainActivity mainActivity, a_2<CommonFeature> provider) {
        mainActivity.commonFeature = provider;
    }

    public static void setAccountFeature(MainActivity mainActivity, a_2<AccountFeature> provider) {
        mainActivity.accountFeature = provider;
    }

    public static void setBillingFeature(MainActivity mainActivity, a_2<BillingFeature> provider) {
        mainActivity.billingFeature = provider;
    }

    /**
     * Stores the Gson instance directly rather than wrapped, so the activity uses exactly the
     * object passed in.
     */
    public static void setGson(MainActivity mainActivity, Gson gson) {
        mainActivity.gson = gson;
    }

    public static void setAnalyticsFeature(MainActivity mainActivity, a_2<AnalyticsFeature> provider) {
        mainActivity.analyticsFeature = provider;
    }

    public static void setVideoAdapter(MainActivity mainActivity, a_2<VideoAdapter> provider) {
        mainActivity.videoAdapter = provider;
    }

    public static void setAnnouncementFeature(MainActivity mainActivity, a_2<AnnouncementFeature> provider) {
        mainActivity.announcementFeature = provider;
    }

    public static void setTemplateFeature(MainActivity mainActivity, a_2<TemplateFeature> provider) {
        mainActivity.templateFeature = provider;
    }

    public static void setUpgradeFeature(MainActivity mainActivity, a_2<UpgradeFeature> provider) {
        mainActivity.upgradeFeature = provider;
    }

    public static void setJukeboxFeature(MainActivity mainActivity, a_2<JukeboxFeature> provider) {
        mainActivity.jukeboxFeature = provider;
    }
}
