/*
 * Hands each dependency of the home pager fragment to it through its own static setter, which
 * writes straight into one field of that fragment. Nothing here checks for null or enforces an
 * order. The caller decides which setters run, and must run them before the fragment reads those
 * fields.
 */
package com.belbevio.muse.desktop.ui.ott.home;

import com.belbevio.muse.desktop.repository.BannerRepository;
import com.belbevio.muse.desktop.feature.home.module.ModuleFeature;
import com.belbevio.muse.desktop.feature.home.player.PlayerFeature;
import com.belbevio.muse.desktop.feature.settings.CommonSettingsProvider;
import com.belbevio.muse.desktop.feature.content.ContentFeature;
import com.belbevio.muse.desktop.feature.codec2.NavFeature;
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.device.DeviceAdaptor;
import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.template.TemplateLoader;
import com.belbevio.muse.desktop.feature.media.MediaFeature;
import com.belbevio.muse.desktop.feature.config.FeatureConfig;

/**
 * Holds only static members. The fragment fields it assigns must be visible from this package,
 * since they are written directly rather than through setters on the fragment.
 */
public final class OttHomePagerInjector {

    /**
     * Each injector overwrites its field unconditionally. Calling one twice keeps the last value,
     * and passing null leaves the field null.
     */
    public static void injectSettingsProvider(OttHomePagerFragment target, CommonSettingsProvider value) {
        target.settingsProvider = value;
    }

    public static void injectPlayerFeature(OttHomePagerFragment target, PlayerFeature value) {
        target.playerFeature = value;
    }

    public static void injectContentFeature(OttHomePagerFragment target, ContentFeature value) {
        target.contentFeature = value;
    }

    public static void injectNavFeature(OttHomePagerFragment target, NavFeature value) {
        target.navFeature = value;
    }

    public static void injectSystemFeature(OttHomePagerFragment target, SystemFeature value) {
        target.systemFeature = value;
    }

    public static void injectAccountFeature(OttHomePagerFragment target, AccountFeature value) {
        target.accountFeature = value;
    }

    public static void injectModuleFeature(OttHomePagerFragment target, ModuleFeature value) {
        target.moduleFeature = value;
    }

    public static void injectDeviceFeature(OttHomePagerFragment target, DeviceAdaptor value) {
        target.deviceFeature = value;
    }

    public static void injectDatabase(OttHomePagerFragment target, CacheDatabase value) {
        target.database = value;
    }

    public static void injectTemplateLoader(OttHomePagerFragment target, TemplateLoader value) {
        target.templateLoader = value;
    }

    public static void injectBannerRepository(OttHomePagerFragment target, BannerRepository value) {
        target.bannerRepository = value;
    }

    public static void injectMediaFeature(OttHomePagerFragment target, MediaFeature value) {
        target.mediaFeature = value;
    }

    public static void injectConfigFeature(OttHomePagerFragment target, FeatureConfig value) {
        target.configFeature = value;
    }
}
