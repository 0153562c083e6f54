/*
 * Runs the main screen and its startup sequence. onCreate sets up the window and splash view, then
 * asks DeviceRepository to initialise. On success, parseConfiguration loads the Configuration and
 * merges it with cached store and system settings into the static FeatureFlags and AppConfig
 * fields, which later steps here read, so the order of assignments matters. It then waits for the
 * permission step, starts services and background tasks, and finally builds the layout on the main
 * thread. Lifecycle callbacks gate player, audio and splash work on appStateFeature.isReady(), and
 * input, skin and upgrade events arrive through key handlers and EventBus subscribers registered
 * between onStart and onStop.
 */
package com.belbevio.muse.desktop;

import android.micphone.StringDecoder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.belbevio.agent.core.KeyAgent;
import com.belbevio.keyboard.ui.base.kb.XorStringCodec;
import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.common.utils.DeviceInfo;
import com.belbevio.muse.common.utils.FileUtils;
import com.belbevio.muse.common.utils.PathUtils;
import com.belbevio.muse.common.utils.ScreenUtils;
import com.belbevio.muse.common.utils.SystemUiUtils;
import com.belbevio.muse.common.utils.TextConverter;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.Pack;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.common.bean.Store;
import com.belbevio.muse.desktop.common.bean.SysConfig;
import com.belbevio.muse.desktop.common.configuration.Configuration;
import com.belbevio.muse.desktop.common.event.EventChangeSkin;
import com.belbevio.muse.desktop.common.event.EventSilentUpgrade;
import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.db.codec.CodecStringDecoder;
import com.belbevio.muse.desktop.device.DeviceRepository;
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
import com.belbevio.muse.desktop.feature.acra.AcraFeature;
import com.belbevio.muse.desktop.feature.ai.AiFeature;
import com.belbevio.muse.desktop.feature.capability.CapabilityFeature;
import com.belbevio.muse.desktop.feature.configuration.ConfigurationFeature;
import com.belbevio.muse.desktop.feature.custom.CustomizationFeature;
import com.belbevio.muse.desktop.feature.exit.AppExitHelper;
import com.belbevio.muse.desktop.feature.keys.KeyDispatcher;
import com.belbevio.muse.desktop.feature.lifecycle.LifecycleFeature;
import com.belbevio.muse.desktop.feature.monitor.MonitorFeature;
import com.belbevio.muse.desktop.feature.multiapp.MultiAppFeature;
import com.belbevio.muse.desktop.feature.overlay.OverlayHelper;
import com.belbevio.muse.desktop.feature.permission.PermissionFeature;
import com.belbevio.muse.desktop.feature.player.audio.AudioFeature;
import com.belbevio.muse.desktop.feature.player.control.PlayerControlFeature;
import com.belbevio.muse.desktop.feature.be.player.PlayerType;
import com.belbevio.muse.desktop.feature.playstate.PlayStateFeature;
import com.belbevio.muse.desktop.feature.report.OpReporter;
import com.belbevio.muse.desktop.feature.report.StringDecoderA;
import com.belbevio.muse.desktop.feature.service.ServiceFeature;
import com.belbevio.muse.desktop.feature.settings.CommonSettingsProvider;
import com.belbevio.muse.desktop.feature.song.SongFeature;
import com.belbevio.muse.desktop.feature.startup.StartupFeature;
import com.belbevio.muse.desktop.feature.state.AppStateFeature;
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.belbevio.muse.desktop.feature.upgrade.UpgradeFeature;
import com.belbevio.muse.desktop.feature.upgrade.listener.InstallConfirmListener;
import com.belbevio.muse.desktop.feature.upgrade.listener.UpgradeListener;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.network.monitor.NetworkChecker;
import com.belbevio.muse.desktop.ui.base.BaseActivity;
import com.belbevio.muse.desktop.ui.base.controller.BaseUiController;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmDialog;
import com.belbevio.muse.desktop.ui.base.dialog.upgrade.SilentUpgradeDialog;
import com.belbevio.muse.desktop.ui.base.dialog.upgrade.UpgradeDialog;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragment;
import com.belbevio.muse.desktop.ui.video.VideoEvent;
import com.belbevio.muse.desktop.ui.video.VideoView2;
import com.belbevio.muse.desktop.ui.video.overlay.VideoAdapter;
import com.belbevio.muse.desktop.ui.video.overlay.VideoAdapterCallback;
import com.belbevio.muse.localserver.LocalServer;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.c._u6e3u6e1u6e6u6e6;
import com.opensource.svgaplayer.utils.log.SVGALogger;
import com.tencent.bugly.crashreport.CrashReport;
import com.pelmezo.android.stb.util.api.ApiHexDecoder;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.command.CommandStringDecoder;

import dagger.Lazy;

import app.text.xor.HexXorDecoder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import mutil.OnlineDialog;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.acra.legacy._u6e8u6e8u6dfu6e1;
import org.bouncycastle.asn1.est._u6e2u6e1u6e7u6df;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;

import timber.log.Timber;

public class MainActivity extends BaseActivity {

    /**
     * Shared input for the string helper calls below. Each call passes a start index and a count
     * into this array, and the ranges follow one another, for example 0 with 25, then 25 with 56,
     * then 81 with 39.
     */
    private static final short[] ENCODED = {20508, 22171, 18974, 1043, 1088, 1115, 1116, 1092, 1140, 1110, 1095, 1150,
            1106, 1104, 1142, 1089, 1089, 1116, 1089, 1143, 1114, 1106, 1119, 1116, 1108, 24273, 22614, 17619, 2756,
            2782, 2739, 2719, 2711, 2704, 2751, 2717, 2698, 2711, 2696, 2711, 2698, 2695, 2782, 2711, 2704, 2711, 2698,
            2749, 2705, 2704, 2712, 2711, 2713, 2699, 2700, 2719, 2698, 2711, 2705, 2704, 2782, 2701, 2698, 2719, 2700,
            2698, 2770, 2782, 2698, 2711, 2707, 2715, 2749, 2705, 2699, 2704, 2698, 2756, 2782, 2779, 2714, 1154, 1206,
            1191, 1194, 1196, 1158, 1170, 1251, 1201, 1196, 1198, 1173, 1184, 1273, 1251, 1254, 1200, 1251, 1197, 1196,
            1207, 1251, 1200, 1206, 1203, 1203, 1196, 1201, 1207, 1263, 1251, 1191, 1194, 1200, 1186, 1185, 1199, 1190,
            1250, 2210, 2223, 2208, 2218, 2237, 2221, 2223, 2238, 2219, 2325, 2350, 2350, 2327, 2363, 2355, 2356, 2426,
            2355, 2356, 2355, 2350, 2426, 2367, 2356, 2363, 2360, 2358, 2367, 2313, 2361, 2357, 2344, 2367, 2400, 2426,
            2431, 2345, 2422, 2426, 2367, 2356, 2363, 2360, 2358, 2367, 2312, 2367, 2361, 2357, 2344, 2366, 2400, 2426,
            2431, 2345, 22404, 20739, 19846, 913, 907, 998, 970, 962, 965, 1002, 968, 991, 962, 989, 962, 991, 978, 907,
            962, 965, 962, 991, 1000, 964, 965, 973, 962, 972, 990, 985, 970, 991, 962, 964, 965, 907, 974, 965, 975,
            903, 907, 991, 962, 966, 974, 1000, 964, 990, 965, 991, 913, 907, 910, 975, 1861, 1918, 1918, 1863, 1899,
            1891, 1892, 1834, 1913, 1918, 1899, 1912, 1918, 1881, 1891, 1894, 1903, 1892, 1918, 1887, 1914, 1901, 1912,
            1899, 1902, 1903, 21328, 21975, 18770, 1861, 1887, 25298, 30766, -29503, 30737, 31620, 31136, 25225, -28021,
            1887, 1882, 1804, 31447, 32534, 549, 561, 560, 555, 519, 555, 554, 562, 545, 566, 560, 542, 556, 612, 545,
            566, 566, 555, 566, 21375, 22008, 18813, 1898, 1904, 1821, 1841, 1849, 1854, 1809, 1843, 1828, 1849, 1830,
            1849, 1828, 1833, 1904, 1824, 1841, 1826, 1827, 1845, 1811, 1855, 1854, 1846, 1849, 1847, 1829, 1826, 1841,
            1828, 1849, 1855, 1854, 1904, 1889, 1916, 1904, 1828, 1849, 1853, 1845, 1811, 1855, 1829, 1854, 1828, 1898,
            1904, 1909, 1844, 21914, 21277, 20376, 399, 405, 504, 468, 476, 475, 500, 470, 449, 476, 451, 476, 449, 460,
            405, 453, 468, 455, 454, 464, 502, 474, 475, 467, 476, 466, 448, 455, 468, 449, 476, 474, 475, 405, 391,
            409, 405, 449, 476, 472, 464, 502, 474, 448, 475, 449, 399, 405, 400, 465, 2001, 2026, 2026, 2003, 2047,
            2039, 2032, 1982, 2029, 2038, 2033, 2025, 1995, 2030, 2041, 2028, 2047, 2042, 2043, 2007, 2032, 2029, 2026,
            2047, 2034, 2034, 2010, 2039, 2047, 2034, 2033, 2041, 24213, 22546, 17559, 2688, 2714, 2807, 2779, 2771,
            2772, 2811, 2777, 2766, 2771, 2764, 2771, 2766, 2755, 2714, 2760, 2783, 2763, 2767, 2783, 2761, 2766, 2794,
            2783, 2760, 2775, 2771, 2761, 2761, 2771, 2773, 2772, 2714, 2761, 2766, 2779, 2760, 2766, 2710, 2714, 2766,
            2771, 2775, 2783, 2809, 2773, 2767, 2772, 2766, 2688, 2714, 2719, 2782, 2171, 2158, 2169, 2150, 2146, 2168,
            2168, 2146, 2148, 2149, 2118, 2154, 2149, 2154, 2156, 2158, 2169, 2085, 2169, 2158, 2170, 2174, 2158, 2168,
            2175, 2139, 2158, 2169, 2150, 2146, 2168, 2168, 2146, 2148, 2149, 2168, 2087, 2091, 2168, 2144, 2146, 2171,
            2755, 2760, 2770, 2757, 2763, 2754, 2808, 2772, 2756, 2773, 2754, 2754, 2761, 22406, 20737, 20587, 26329,
            905, 973, 966, 988, 971, 965, 972, 1018, 970, 987, 972, 972, 967, 996, 966, 973, 972, 915, 905, 908, 986,
            26542, 22113, 20710, 20876, 26430, 622, 546, 545, 557, 559, 546, 622, 554, 545, 571, 556, 546, 555, 541,
            557, 572, 555, 555, 544, 515, 545, 554, 555, 628, 622, 619, 573, 22099, 20692, 19537, 582, 604, 561, 541,
            533, 530, 573, 543, 520, 533, 522, 533, 520, 517, 604, 524, 541, 526, 527, 537, 575, 531, 530, 538, 533,
            539, 521, 526, 541, 520, 533, 531, 530, 604, 527, 520, 541, 526, 520, 592, 604, 520, 533, 529, 537, 575,
            531, 521, 530, 520, 582, 604, 601, 536, 383, 317, 293, 291, 309, 383, 290, 305, 295, 383, 306, 316, 305,
            307, 315, 382, 317, 288, 356, 1005, 1022, 1000, 944, 1021, 1011, 1022, 1020, 1012, 945, 1010, 1007, 939,
            521, 517, 519, 519, 517, 516, 1961, 2034, 2038, 2038, 1961, 1956, 1961, 1958, 2038, 1961, 20879, 22280,
            19341, 1408, 1510, 1484, 1487, 1473, 1492, 1507, 1492, 1490, 1484, 1422, 1509, 1518, 1505, 1506, 1516, 1509,
            1434, 1408, 1413, 1491, 520, 532, 532, 528, 602, 591, 591, 536, 521, 513, 527, 519, 533, 527, 538, 521, 532,
            534, 590, 515, 526, 591, 515, 513, 532, 537, 531, 591, 536, 521, 513, 526, 519, 515, 520, 513, 526, 523,
            519, 517, 595, 590, 532, 536, 532, 20558, 22217, 19020, 1115, 1089, 1068, 1024, 1032, 1039, 1056, 1026,
            1045, 1032, 1047, 1032, 1045, 1048, 1089, 1026, 1043, 1028, 1024, 1045, 1028, 1029, 1089, 1042, 1045, 1024,
            1043, 1045, 1101, 1089, 1045, 1032, 1036, 1028, 1058, 1038, 1044, 1039, 1045, 1115, 1089, 1092, 1029, 839,
            873, 885, 841, 890, 873, 866, 888, 812, 867, 866, 839, 873, 885, 840, 867, 891, 866, 822, 812, 809, 895,
            1599, 1570, 1593, 1591, 1594, 1599, 1577, 1583, 1571, 1601, 1600, 1600, 1887, 1905, 1901, 1873, 1890, 1905,
            1914, 1888, 1844, 1915, 1914, 1887, 1905, 1901, 1857, 1892, 1838, 1844, 1841, 1895, 1485, 1488, 1483, 1477,
            1480, 1485, 1499, 1501, 1489, 1459, 1458, 1458, 1395, 1344, 1363, 1368, 1346, 1397, 1374, 1367, 1368, 1361,
            1363, 1381, 1373, 1375, 1368, 900, 951, 932, 943, 949, 914, 936, 941, 932, 943, 949, 916, 945, 934, 947,
            928, 933, 932, 2773, 2772, 2793, 2779, 2764, 2783, 2803, 2772, 2761, 2766, 2779, 2772, 2777, 2783, 2793,
            2766, 2779, 2766, 2783};

    /**
     * Each Lazy field is filled by injection. The wrapped object is only obtained when get() is
     * called, so features that a given startup path never reaches are never touched.
     */
    Lazy<AccountFeature> accountFeature;
    /**
     * Despite its name this is the UpgradeFeature; startSilentUpgrade and showUpgradeDialog use it
     * to download, install, cancel or install immediately.
     */
    Lazy<UpgradeFeature> upgradeDownloader;
    /**
     * Used only to deep-copy the loaded Configuration into FeatureFlags.defaultConfig by
     * serialising it and parsing it back.
     */
    Gson gson;
    Lazy<StartupFeature> startupFeature;
    Lazy<VideoAdapter> videoAdapter;
    Lazy<PermissionFeature> permissionFeature;
    Lazy<TemplateFeature> templateFeature;
    Lazy<ServiceFeature> serviceFeature;
    Lazy<LifecycleFeature> lifecycleFeature;

    /**
     * Covers the screen while the app is paused; showSplash makes it visible and hideRunnable
     * hides it again after a delay.
     */
    private View splashView;
    /**
     * Created in onCreate on the main thread, so hideRunnable posted here runs on the UI thread.
     */
    private Handler handler;
    private Runnable hideRunnable;
    /**
     * Built on first use and cached; set back to null on a skin change so the next showExitDialog
     * builds it again with the new resources.
     */
    private ConfirmDialog exitDialog;
    /**
     * Built once and reused across device-init failures; initDevice's success path hides it if it
     * is showing.
     */
    private ConfirmDialog macErrorDialog;
    private ConstraintLayout backgroundLayout;
    /**
     * overlayRequested makes initDoubleScreen wire the second-screen video only once.
     * overlayGranted records whether OverlayHelper.launch succeeded, and onResume re-checks only
     * while it is true.
     */
    private boolean overlayRequested, overlayGranted;

    BaseUiController uiController;
    Lazy<ConfigurationFeature> configurationFeature;
    Lazy<MonitorFeature> monitorFeature;
    Lazy<VideoView2> videoView2;
    Lazy<CommonSettingsProvider> settingsProvider;
    Lazy<CapabilityFeature> capabilityFeature;
    Lazy<DeviceRepository> deviceRepository;
    Lazy<HttpServerManager> httpServerManager;
    Lazy<PlayerControlFeature> playerControl;
    Lazy<AudioFeature> audioFeature;
    Lazy<AppStateFeature> appStateFeature;
    Lazy<CustomizationFeature> customizationFeature;
    Lazy<MultiAppFeature> multiAppFeature;
    Lazy<SystemFeature> systemFeature;
    Lazy<CacheDatabase> cacheDatabase;
    Lazy<PlayStateFeature> playStateFeature;

    // Filled by MainActivityInjector; nothing here uses them yet.
    Lazy<HomeFeature> homeFeature;
    Lazy<BroadcastFeature> broadcastFeature;
    Lazy<KaraokeFeature> karaokeFeature;
    Lazy<ExtensionComponent> extensionComponent;
    Lazy<ExtensionManager> extensionManager;
    Lazy<ActivationFeature> activationFeature;
    Lazy<AdvertFeature> advertFeature;
    Lazy<DataCleaner> dataCleaner;
    Lazy<CommonFeature> commonFeature;
    Lazy<BillingFeature> billingFeature;
    Lazy<AnalyticsFeature> analyticsFeature;
    Lazy<AnnouncementFeature> announcementFeature;
    Lazy<JukeboxFeature> jukeboxFeature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OnlineDialog.show(this, CodecStringDecoder.decode(ENCODED, 727, 45, 608));
        super.onCreate(savedInstanceState);
        // the theme's accent colour tints the switches of the settings rows
        android.content.res.TypedArray theme = obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorAccent});
        AppConfig.theme.colors.setColorAccent(theme.getColor(0, 0));
        theme.recycle();
        // Logs the milliseconds elapsed since App.startTime. The same pattern at each startup
        // stage lets the log show where startup time is spent.
        Timber.i(StringDecoder.decodeShorts(ENCODED, 772, 46, 1121), System.currentTimeMillis() - App.startTime);
        // Keeps the display awake for as long as this window is visible, which the splash, player
        // and video features rely on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must run before accountFeature.attach and before anything else that uses uiController;
        // the mac error dialog's settings button also depends on it.
        uiController.init(this);

        accountFeature.get().attach(this);

        // The orientation is fixed from FeatureFlags.isLandscape() at creation rather than
        // following the sensor.
        this.setRequestedOrientation(FeatureFlags.isLandscape()
            ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // resource ids are resolved at runtime
        this.setContentView(0x7f11b528 ^ 0x177d ^ 0x146b ^ CodecStringDecoder.hash("\u06e3\u06e2\u06e6"));
        this.splashView = findViewById(0x7f139833 ^ 0x242 ^ 0x2187 ^ 0x328 ^ CodecStringDecoder.hash("\u06e4\u06e7\u06e0"));

        // Created before anything can post hideRunnable; showSplash and hideSplashDelayed both
        // assume both fields are set.
        handler = new Handler();
        hideRunnable = this::hideSplash;
        appStateFeature.get().init();

        // Device initialisation has to succeed before configuration parsing, because
        // applyConfiguration and onConfigParsed read device data such as the device flag.
        initDevice();
    }

    private void hideSplash() {
        splashView.setVisibility(View.GONE);
    }

    /**
     * Resolves the launch flag. An explicit intent extra wins and is also saved to cacheDatabase;
     * without it, the value saved by an earlier launch is used. Only a value of 1 turns the
     * capability on. For example, an extra of 0 stores 0 and passes false, and a missing extra
     * with a cached 1 passes true.
     */
    private void handleIntent(Intent intent) {
        // A null intent leaves the capability launch flag untouched instead of reading the cache.
        if (intent == null)
        {
            return;
        }

        String extraKey = CodecStringDecoder.decode(ENCODED, 528, 13, 2727);
        int launchFlag;

        if (intent.hasExtra(extraKey)) {
            // The default of 1 only applies if the extra exists but is not an int, because the
            // extra's presence was checked just above.
            launchFlag = intent.getIntExtra(extraKey, 1);
            Timber.i(CodecStringDecoder.decode(ENCODED, 541, 25, 937), launchFlag);
            cacheDatabase.get().setLaunchFlag(launchFlag);

        }
        else {
            launchFlag = cacheDatabase.get().getLaunchFlag();
            Timber.i(XorStringCodec.xorShortsToString(ENCODED, 566, 32, 590), launchFlag);
        }

        capabilityFeature.get().setLaunchFlag(launchFlag == 1);
    }

    private void initDevice() {
        // The callback may arrive off the main thread. UI work is therefore pushed through
        // runOnUiThread, while parseConfiguration is called directly on the callback's thread.
        deviceRepository.get().init(new DeviceRepository.Callback() {
            @Override
            public void onSuccess() {
                Timber.i("启动中: MainActivity initDevice onSuccess, timeCount: %d", System.currentTimeMillis() - App.startTime);
                // Closes the mac error dialog left by an earlier onFailure, if any, so a later
                // success clears it.
                runOnUiThread(this::hideLoading);
                parseConfiguration();
            }

            private void hideLoading() {
                if (macErrorDialog != null) {
                    macErrorDialog.hide();
                }
            }

            @Override
            public void onFailure() {
                // On failure startup stops here; the dialog offers exiting the app or opening
                // settings, and configuration is never parsed on this path.
                runOnUiThread(this::showMacError);
            }

            private void showMacError() {
                showMacErrorDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that requests started by permissionFeature.request() can complete
        // and reach the onDone or onFailed listener.
        permissionFeature.get().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the threaded startup chain. The load and applyConfiguration run on an io thread; the
     * permission request is subscribed on the main thread; onConfigParsed runs on a new background
     * thread; onNext does the view work back on the main thread. An error at any stage is only
     * logged in onError, so onNext and the layout setup do not run.
     */
    private void parseConfiguration() {
        Timber.i(CodecStringDecoder.decode(ENCODED, 598, 57, 636), System.currentTimeMillis() - App.startTime);

        configurationFeature.get().load(getApplication())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe((Consumer<Disposable>) this::ignoreError)
            .map(this::applyConfiguration)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(this::createConfigSingle)
            .observeOn(Schedulers.newThread())
            .doOnNext((Consumer<Boolean>) this::onConfigParsed)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    Timber.i("启动中: MainActivity parseConfiguration 3, timeCount: %d", System.currentTimeMillis() - App.startTime);
                    httpServerManager.get().start(MainActivity.this);
                    AppComponent.get().startMainViewModel();

                    SongFeature.getInstance().init(MainActivity.this);
                    SVGAParser.Companion.shareParser().init(MainActivity.this);
                    SVGALogger.INSTANCE.setLogEnabled(true);

                    // initLayout must come first because it assigns backgroundLayout, which
                    // setSkinBackground later writes to.
                    initLayout();
                    initDoubleScreen();
                    checkOverlayPermission();
                    initMultiApp();

                    Timber.i("启动中: MainActivity parseConfiguration 4, timeCount: %d", System.currentTimeMillis() - App.startTime);
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "启动中 parseConfiguration error");
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Despite its name, this method only restores the clock. On a TV box whose clock reads under
     * 748,800,000 ms (208 hours, about 8.7 days, after the epoch), it sets the system time to the
     * value saved in cacheDatabase, provided that value is positive. The Disposable is not used.
     */
    private void ignoreError(Disposable disposable) {

        // the system clock is still close to the epoch
        if (FeatureFlags.isTvBox() && System.currentTimeMillis() < 748800000L) {
            long savedTime = cacheDatabase.get().getSavedTime();

            if (savedTime > 0L) {
                SystemHelper.setSystemTime(this, savedTime);
                Timber.d(CodecStringDecoder.decode(ENCODED, 255, 16, 1919), savedTime);
            }
        }
    }

    /**
     * The parsed configuration is ignored; each call returns a fresh permission source that emits
     * true once the permission step finishes.
     */
    private ObservableSource<Boolean> createConfigSingle(Configuration configuration) {
        return createPermissionSource();
    }

    /**
     * Runs on a background thread after permissions. The clock check repeats here, so a clock that
     * was still near the epoch is corrected before services start.
     */
    private void onConfigParsed(Boolean aBoolean) {
        Timber.i(_u6e3u6e1u6e6u6e6._ۣ۠۠ۨ(ENCODED, 292, 53, 1872), System.currentTimeMillis() - App.startTime);

        // Copies the device flag into the global config only now, after device init has succeeded.
        AppConfig.deviceFlag = deviceRepository.get().getDeviceFlag();

        // the system clock is still close to the epoch
        if (FeatureFlags.isTvBox() && System.currentTimeMillis() < 748800000L) {
            long savedTime = cacheDatabase.get().getSavedTime();

            if (savedTime > 0L) {
                SystemHelper.setSystemTime(this, savedTime);
            }
        }

        // The local server starts only on OTT builds whose configuration skips the serial-number
        // check.
        if (FeatureFlags.isOtt() && !FeatureFlags.config.auth.checkSerialNo) {
            LocalServer.start(this);
        }

        // 强制最大亮度
        if (FeatureFlags.config.ui.maxScreenBright) {
            // 255 is the top of the 0 to 255 brightness range passed to ScreenUtils.
            ScreenUtils.setBrightness(this, 255);
        }

        // A disabled service is not started, but bind() and ServiceFeature.init still run in every
        // case.
        if (!FeatureFlags.isServiceDisabled()) {
            serviceFeature.get().start();
        }

        serviceFeature.get().bind();
        ServiceFeature.init(getApplicationContext());

        templateFeature.get().activate();

        // Starts the background tasks last, after the services and templates above are in place.
        lazyInit();

        Timber.i(org.e.codec.StringDecoder.decodeChars(ENCODED, 345, 53, 437), System.currentTimeMillis() - App.startTime);
    }

    /**
     * Merges the loaded Configuration with cached store and system settings into FeatureFlags and
     * AppConfig. Many flags are ANDed with a capability or store value, so a feature stays on only
     * if the configuration, the device and the store all allow it. Later steps read flags set
     * earlier in this method, so reordering lines changes the results. The same Configuration
     * instance is returned for the next stage.
     */
    private Configuration applyConfiguration(Configuration configuration) {
        Timber.i(CodecStringDecoder.decode(ENCODED, 25, 56, 2814), System.currentTimeMillis() - App.startTime);
        // The JSON round trip makes defaultConfig a separate copy, so the edits below to
        // FeatureFlags.config do not change the defaults.
        FeatureFlags.defaultConfig = gson.fromJson(gson.toJson(configuration), Configuration.class);
        FeatureFlags.config = configuration;

        // 检查Intent
        handleIntent(getIntent());

        SysConfig sysConfig = cacheDatabase.get().getSysConfig();
        Store store = cacheDatabase.get().getStore();

        // A null store turns NAS and LAN off regardless of what the configuration supports.
        AppConfig.useNas = FeatureFlags.config.supportNas && (store != null) && store.useNas();
        AppConfig.useLan = FeatureFlags.config.supportLan && (store != null) && store.useLan();
        // The store is only dereferenced when useLan is true, and useLan can only be true when
        // store is non-null.
        AppConfig.lanServer = AppConfig.useLan && store.isLanServer();

        // A player type chosen in the store overrides the configured default and stops the user
        // from changing it. Without a stored type, changing stays allowed only if the device
        // supports it.
        if (store != null && store.player_type > 0) {
            PlayerType playerType = store.getPlayerType();
            if (playerType != null) {
                FeatureFlags.config.player.defaultPlayerType = playerType.getName();
            }
            FeatureFlags.config.player.changePlayerType = false;
        }
        else {
            FeatureFlags.config.player.changePlayerType = FeatureFlags.config.player.changePlayerType
                && capabilityFeature.get().supportChangePlayerType();
        }

        // Initialises the capability checks before the double-screen, pitch and audio-sync checks
        // below use them.
        capabilityFeature.get().init();

        // doubleScreen is settled first because screenAdjust is then ANDed with it; for example, a
        // device without double-screen support forces screenAdjust off.
        FeatureFlags.config.player.doubleScreen = FeatureFlags.config.player.doubleScreen
            && capabilityFeature.get().supportDoubleScreen();
        FeatureFlags.config.player.screenAdjust = FeatureFlags.config.player.screenAdjust
            && FeatureFlags.config.player.doubleScreen;

        // Play-while-downloading follows the cached setting, but is always off on low-end devices.
        FeatureFlags.config.player.playWhileDownload = cacheDatabase.get().isPlayWhileDownload() && !AppConfig.isLowEnd();
        FeatureFlags.config.player.supportPitch = FeatureFlags.config.player.supportPitch
            && capabilityFeature.get().supportPitch();

        FeatureFlags.config.qrCode.show = cacheDatabase.get().isShowQrCode();
        FeatureFlags.config.ai.miAi = cacheDatabase.get().isMiAi();

        // The capability check is applied again here, after capabilityFeature.init(), so both
        // branches above end up checked against the initialised capability.
        FeatureFlags.config.player.changePlayerType = FeatureFlags.config.player.changePlayerType
            && capabilityFeature.get().supportChangePlayerType();
        FeatureFlags.config.player.showAudioSyncSetting = FeatureFlags.config.player.showAudioSyncSetting
            && capabilityFeature.get().supportAudioSync();
        // audioSync reads showAudioSyncSetting after that flag has already been ANDed with the
        // capability on the line above.
        FeatureFlags.config.player.audioSync = capabilityFeature.get().supportAudioSync()
            && FeatureFlags.config.player.showAudioSyncSetting;

        FeatureFlags.config.thunder.isH265 = sysConfig.support_h265;
        FeatureFlags.config.thunder.downloadResolution = sysConfig.video_resolution;
        // tsService is forced on for a thunder box even if the configuration turns it off.
        FeatureFlags.config.thunder.tsService = FeatureFlags.config.thunder.tsService || FeatureFlags.isThunderBox();

        if (store != null) {

            // An empty audio control mode in the store keeps the configured mode.
            if (!TextUtils.isEmpty(store.audio_ctrl_mode)) {
                FeatureFlags.config.audio.ctrlMode = store.audio_ctrl_mode;
            }

            // 显示电池信息
            AppConfig.showBattery = FeatureFlags.config.ui.showBattery && store.showBattery();

            AppConfig.supportLt = FeatureFlags.isTouchScreen() && store.isSupportLt();
            // The boot logo setting stays visible only if the store actually has a boot logo.
            FeatureFlags.config.ui.showBootLogoSetting = FeatureFlags.config.ui.showBootLogoSetting
                && !store.getBootLogo().isEmpty();
        }

        // 系统版本低于10005时关闭均衡器
        if (FeatureFlags.config.audio.EQ) {
            // Compares the parsed ROM version numerically; for example, a parsed value of 10004 is
            // below 10005, so the equalizer is turned off and the version is logged.
            int rom = DeviceInfo.parseVersion(DeviceInfo.getRomVersion());
            if (rom < 10005) {
                Timber.i(CodecStringDecoder.decode(ENCODED, 81, 39, 1219), rom);
                FeatureFlags.config.audio.EQ = false;
            }
        }

        // Must come after useNas is set above; without NAS, the word limit is always off.
        FeatureFlags.config.ui.wordLimit = FeatureFlags.config.ui.wordLimit && AppConfig.useNas;

        if (capabilityFeature.get().supportAi()) {
            AiFeature.start();
        }

        // The string id is computed at runtime, like the layout and view ids.
        FeatureFlags.ProviderFlags.providerName = getString(0x7f14a389 ^ 0x2027 ^ 0x2084
            ^ CodecStringDecoder.hash("\u06df\u06e4\u06e3"));

        AppConfig.onlineReport = FeatureFlags.isOtt() && FeatureFlags.isOnlineReport();

        AppConfig.thunderDevice = configuration.isThunderDevice;

        AppConfig.deviceSerial = DeviceInfo.getSerial();
        // Both the version and the address are empty strings when the local server is not in use,
        // never null.
        AppConfig.localServerVersion = FeatureFlags.isLocalServer() ? LocalServer.getVersion() : "";
        AppConfig.localServerAddress = FeatureFlags.isLocalServer() ? LocalServer.getAddress() : "";

        AppConfig.userMvEnabled = sysConfig.isUserMvEnabled();

        AppConfig.limitedAudio = capabilityFeature.get().isLimitedAudio();

        // Limited-audio devices get a 1 to 15 range for both music and mic volume, and the audio
        // settings button is hidden.
        if (AppConfig.limitedAudio) {
            AudioFeature.maxMusicVolume = 15;
            AudioFeature.minMusicVolume = 1;
            AudioFeature.maxMicVolume = 15;
            AudioFeature.minMicVolume = 1;
            FeatureFlags.config.audio.audioSettingsButton = false;
        }

        AppConfig.miniKtvMode = FeatureFlags.isMiniKtv() ? 1 : 0;
        AppConfig.supportRotate = FeatureFlags.isTouchScreen() || FeatureFlags.isThunderBox();
        AppConfig.showQuickRotate = AppConfig.supportRotate && (store != null && store.isShowQuickRotate());

        String language = cacheDatabase.get().getLanguage().getCode();
        // The flag is 0 when the cached language code equals the decoded code and 1 for any other
        // language.
        AppConfig.languageFlag = !CodecStringDecoder.decode(ENCODED, 120, 9, 2254).equals(language) ? 1 : 0;

        // On mini KTV builds the store decides whether scoring is unlocked and whether recording
        // is allowed.
        if (FeatureFlags.isMiniKtv() && (store != null))
        {
            FeatureFlags.ScoreFlags.scoreUnlocked = store.isEnableScore();
            FeatureFlags.config.song.record = store.isEnableRecord();

            Timber.i(_u6e2u6e1u6e7u6df._ۤۧۤ(ENCODED, 129, 46, 2394), FeatureFlags.ScoreFlags.scoreUnlocked,
                FeatureFlags.config.song.record);
        }

        // This check comes after the store values, so a device where recording is disabled always
        // ends with record and score off.
        if (CapabilityFeature.isRecordDisabled()) {
            FeatureFlags.config.song.record = false;
            FeatureFlags.config.song.score = false;
        }

        Timber.i(CodecStringDecoder.decode(ENCODED, 175, 54, 939), System.currentTimeMillis() - App.startTime);
        return configuration;
    }

    /**
     * Emits true once, from onDone, from onFailed or from a failed request, so startup goes on
     * either way.
     */
    private Observable<Boolean> createPermissionSource() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> requestPermission(emitter));
    }

    private void requestPermission(ObservableEmitter<Boolean> emitter) {
        Timber.i(CodecStringDecoder.decode(ENCODED, 430, 56, 2746), System.currentTimeMillis() - App.startTime);

        // The listener is registered before request() is called, so a result that arrives right
        // away is still delivered to the emitter.
        permissionFeature.get().init(this, new PermissionFeature.Listener() {
            @Override
            public void onDone() {
                Timber.i("启动中: MainActivity requestPermission end, timeCount: %d", System.currentTimeMillis() - App.startTime);
                emitter.onNext(true);
                emitter.onComplete();
            }

            @Override
            public void onFailed(String permission) {
                emitter.onNext(true);
                emitter.onComplete();
            }
        });

        try
        {
            // If request() throws, the catch block emits true, just as onFailed does.
            permissionFeature.get().request();
        }
        catch (Exception e2)
        {
            Timber.e(e2, StringDecoderA.decodeChars(ENCODED, 486, 42, 2059));
            emitter.onNext(true);
            emitter.onComplete();
        }
    }

    /**
     * Runs runLazyInitTasks on a new thread and only logs errors. The emitter never signals, so
     * nothing reaches onNext or onComplete.
     */
    private void lazyInit() {
        Observable.create((ObservableOnSubscribe<Void>) em -> runLazyInitTasks(em)).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Void>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Void aVoid) {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "lazyInit");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Crash reporting is set up first, so failures in the later steps can be reported. The
     * TextConverter failure is caught and logged so that it cannot skip the log directory step.
     */
    private void runLazyInitTasks(ObservableEmitter<Void> em) {
        AcraFeature.init(deviceRepository.get().getDeviceNo());

        initCrashReport();

        NetworkChecker.register(this);

        // Replaces the global RxJava error handler with onRxError, which does nothing, so errors
        // that RxJava cannot deliver to a subscriber are dropped.
        RxJavaPlugins.setErrorHandler(e -> onRxError(e));

        monitorFeature.get().start(this, true);

        AppConfig.systemApp = SystemHelper.isSystemApp(this);
        SystemHelper.init(this);

        onInitStub();

        try {
            TextConverter.init(CodecStringDecoder.decode(ENCODED, 271, 2, 343));
        }
        catch (Exception e) {
            Timber.e(e, CodecStringDecoder.decode(ENCODED, 273, 19, 580));
        }

        createLogDirectory();
    }

    private void createLogDirectory() {
        // The directory path is the external storage root plus a fixed suffix; PathUtils.create
        // runs only when that directory does not exist yet.
        String dir = Environment.getExternalStorageDirectory().getPath()
            + CodecStringDecoder.decode(ENCODED, 655, 19, 336);

        if (!FileUtils.exists(dir)) {
            PathUtils.create(CodecStringDecoder.decode(ENCODED, 674, 13, 927), dir);
        }
    }

    /**
     * Sets up Bugly crash reports, using the device number as both the device id and the user id,
     * and marks the device as not a development device.
     */
    private void initCrashReport() {
        String deviceNo = deviceRepository.get().getDeviceNo();

        // 初始化Bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel(CodecStringDecoder.decode(ENCODED, 687, 6, 618));

        strategy.setDeviceID(deviceNo);
        CrashReport.initCrashReport(this, CommandStringDecoder.decodeChars(ENCODED, 693, 10, 1936), false, strategy);
        CrashReport.setIsDevelopmentDevice(this, false);

        CrashReport.setUserId(deviceNo);
    }

    private void onInitStub() {

    }

    /**
     * The fragment lookup stops a second OttLaunchFragment from being added when
     * checkOverlayPermission runs again from onResume.
     */
    private void showOttLaunch() {
        if (FeatureFlags.isOtt() && findFragment(OttLaunchFragment.class) == null) {
            addFragment(com.player.sc.R.id.container, OttLaunchFragment.newInstance(), false, false);
        }
    }

    /**
     * Assigns backgroundLayout, widens or narrows the content for ultra-wide screens, and, unless
     * a navigation bar is configured, hides the system bar again after the soft keyboard closes.
     */
    private void initLayout() {
        backgroundLayout = (ConstraintLayout) findViewById(0x7f13b934 ^ 0x50a ^ CodecStringDecoder.hash("\u06e5\u06e3\u06e4"));

        // 强制16:9的宽度
        if (ScreenUtils.isUltraWide()) {
            View container = findViewById(0x7f13a9f0 ^ 0xdd8 ^ 0x29c ^ 0x110d
                ^ CodecStringDecoder.hash("\u06e3\u06e4\u06e6"));
            ConstraintLayout.LayoutParams params;
            params = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            // Forces a 16:9 container width from the screen height; for example, a height of 1080
            // gives 1080 * 16 / 9 = 1920.
            params.width = ScreenUtils.getScreenHeight(this) * 16 / 9;
            container.setLayoutParams(params);
        }

        if (FeatureFlags.config.ui.navigationBar) {
            return;
        }

        // The listener receives the keyboard's visibility; only the hidden case does anything.
        KeyboardVisibilityEvent.setEventListener(this, this::scheduleRelaunch);
    }

    private void scheduleRelaunch(boolean show) {
        if (!show) {
            // Waits 500 ms after the keyboard closes, then hides the navigation bar on the main
            // thread. Timer errors are ignored.
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        SystemUiUtils.hideNavigationBar(MainActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        }
    }

    /**
     * Wires the second-screen video only when double screen is enabled, the overlay permission is
     * held on API 23 and later, and this has not already run.
     */
    private void initDoubleScreen() {
        if (!FeatureFlags.config.player.doubleScreen) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 23) {

            if (!Settings.canDrawOverlays(this)) {
                return;
            }
        }

        if (overlayRequested) {
            return;
        }

        // Set only after the checks pass, so a call that returned early because overlay permission
        // was missing does not block a later attempt.
        overlayRequested = true;
        videoAdapter.get().setCallback(new VideoAdapterCallback() {
            @Override
            public void onShow() {
                videoView2.get().show();
            }

            @Override
            public void onHide() {
                videoView2.get().hide();
            }
        });

        // The adapter callback is registered even when noVideoWindow is set; only attaching the
        // video window is skipped.
        if (!AppConfig.noVideoWindow) {
            videoView2.get().attach(this);
        }
    }

    /**
     * overlayGranted becomes true only when the overlay is enabled and OverlayHelper.launch
     * succeeds. If it is enabled but launch fails, the earlier value is kept. Whenever it ends up
     * false, the OTT launch fragment is shown instead.
     */
    private void checkOverlayPermission() {
        if (OverlayHelper.isEnabled()) {
            if (OverlayHelper.launch(this)) {
                overlayGranted = true;
            }
        }
        else {
            overlayGranted = false;
        }

        if (!overlayGranted) {
            showOttLaunch();
        }
    }

    /**
     * Runs only for multi-app configurations. It restores the pending state from cache on
     * multi-screen devices and then sets the mode: 2 when nothing is pending, 0 when pending.
     */
    private void initMultiApp() {
        if (!FeatureFlags.config.isMultiApp) {
            return;
        }

        if (FeatureFlags.config.needMade) {
            customizationFeature.get().init();
        }

        multiAppFeature.get().init();

        if (FeatureFlags.config.isMultiApp && !FeatureFlags.isSingleScreen()) {
            // Single-screen devices never restore a pending state; pending is forced to false
            // there.
            FeatureFlags.MiscFlags.pending = cacheDatabase.get().isMultiAppPending();
        }
        else {
            FeatureFlags.MiscFlags.pending = false;
        }

        Timber.i(CodecStringDecoder.decode(ENCODED, 703, 24, 1440), FeatureFlags.MiscFlags.pending);

        multiAppFeature.get().setMode(!FeatureFlags.MiscFlags.pending ? 2 : 0);
    }

    /**
     * The dialog is cached across calls and only rebuilt after onMessageEvent(EventChangeSkin)
     * clears it.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog.DialogBuilder(this)
                .setLayout(com.origjoy.local.ktv.R.layout.ott_dialog_confirm)
                .setMessage(com.origjoy.local.ktv.R.string.confirm_exit_app, new Object[0])
                .setCancelable(true)
                .setOnConfirmListener(dialog -> onExitDialogConfirm(dialog))
                .build();
        }

        exitDialog.show();
    }

    private void onExitDialogConfirm(Dialog dialog) {
        AppExitHelper.exit(this, false);
    }

    /**
     * Confirm exits the application; cancel opens settings through uiController. Touching outside
     * does not dismiss it, but the back key can.
     */
    private void showMacErrorDialog() {

        Timber.i(ApiHexDecoder.decodeShorts(ENCODED, 0, 25, 1075));

        if (macErrorDialog == null) {
            macErrorDialog = new ConfirmDialog.DialogBuilder(this)
                .setLayout(com.origjoy.local.ktv.R.layout.ott_dialog_confirm)
                .setMessage(com.origjoy.local.ktv.R.string.confirm_get_ether_mac_error, new Object[0])
                .setConfirmText(com.origjoy.local.ktv.R.string.confirm_exit_now)
                .setCancelText(com.origjoy.local.ktv.R.string.button_settings)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .showCancelButton()
                .setCallback(new ConfirmDialog.Callback() {
                @Override
                public void onPositive(Dialog dialog) {
                    AppExitHelper.exit(getApplication(), false);

                }

                @Override
                public void onNegative(Dialog dialog) {
                    uiController.openSettings((Context) MainActivity.this);
                }
            }).build();
        }

        // Repeated device-init failures reuse the one dialog and do not call show() again while it
        // is visible.
        if (!macErrorDialog.isShowing()) {
            macErrorDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Timber.d(HexXorDecoder.decodeShorts(ENCODED, 818, 22, 780), keyCode);

        // Records that a key other than back or 284 has been pressed; once set, this method never
        // clears it.
        if (!AppConfig.keyPressed && keyCode != KeyEvent.KEYCODE_BACK && keyCode != 284) {
            AppConfig.keyPressed = true;
        }

        // Every key press is reported to the second-screen video as user activity before any
        // handler can consume it.
        videoView2.get().onUserEvent(VideoEvent.KEY_EVENT);

        KeyDispatcher.onKeyDown(this, keyCode);

        // While the settings provider is intercepting, every key is consumed here, so the
        // model-specific key and the default handling are skipped.
        if (settingsProvider.get().isIntercepting()) {
            return true;
        }

        if (TextUtils.equals(Build.MODEL, _u6e8u6e8u6dfu6e1._۟۠ۦ۟ۧ(ENCODED, 840, 12, 1648)) && keyCode == 154) {
            audioFeature.get().onSpecialKeyDown();
        }

        // The settings provider gets the key first; super.onKeyDown only runs when the provider
        // returns false.
        return settingsProvider.get().onKeyDown(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Timber.d(CodecStringDecoder.decode(ENCODED, 852, 20, 1812), keyCode);

        // The model-specific key-up handling mirrors onKeyDown; other key-ups go straight to
        // super.
        if (TextUtils.equals(Build.MODEL, CodecStringDecoder.decode(ENCODED, 872, 12, 1410)) && keyCode == 154) {
            audioFeature.get().onSpecialKeyUp();
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches count as user activity for the second-screen video in the same way key presses
        // do.
        videoView2.get().onUserEvent(VideoEvent.TOUCH_EVENT);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // Registration is paired with unregister in onStop, so skin and upgrade events are
            // only received while the activity is started. A second registration throws in
            // EventBus, which is caught here.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * The overlay is re-checked only if it was granted before. Player, audio and video resume only
     * after app state is ready. The multi-app mode is set on every resume: 0 while pending, 2
     * otherwise.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (overlayGranted) {
            checkOverlayPermission();
        }

        if (appStateFeature.get().isReady()) {
            // Playing state is read before the features resume, so playerControl.resume gets the
            // state as it was when the activity came back.
            boolean playing = playStateFeature.get().isPlaying();
            appStateFeature.get().onResume();
            videoView2.get().onResume();
            audioFeature.get().onResume();
            playerControl.get().resume(playing);
            // The splash shown in onPause is hidden 500 ms later, not at once.
            hideSplashDelayed();
            playStateFeature.get().onResume();

            KeyDispatcher.onResume(this);
        }

        if (FeatureFlags.MiscFlags.pending) {
            multiAppFeature.get().setMode(0);
        }
        else {
            multiAppFeature.get().setMode(2);
        }

        customizationFeature.get().onResume();

        lifecycleFeature.get().onResume();

        if (FeatureFlags.needSystemRefresh()) {
            SystemHelper.refresh();
        }
    }

    /**
     * The app pauses fully, with splash, player and audio, when something is playing, on a TV box
     * or kiosk, or when there is no double screen. With a double screen and nothing playing, only
     * the video view and play state are told about the pause.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (appStateFeature.get().isReady()) {
            boolean vocalOpen = FeatureFlags.isTvBox() || FeatureFlags.isKiosk();
            boolean front = playStateFeature.get().isPlaying() || vocalOpen;
            boolean needPlayerPaused = playStateFeature.get().needPausePlayer();

            if (front || !FeatureFlags.config.player.doubleScreen) {
                appStateFeature.get().onPause();
                showSplash();
                playerControl.get().pause();
                audioFeature.get().onPause();
            }

            videoView2.get().onPause(front, needPlayerPaused);
            playStateFeature.get().onPause();

            KeyDispatcher.onPause(this);
        }

        // Pending mode is 0 for pay-sing, 3 for a score device while singing, and 1 otherwise. For
        // example, a score device that is not singing and has paySing off gets mode 1. Without
        // pending it is always 2.
        if (FeatureFlags.MiscFlags.pending) {
            int mode = 0;

            if (!FeatureFlags.config.paySing) {
                mode = FeatureFlags.isScoreDevice() && playStateFeature.get().isSinging() ? 3 : 1;
            }

            multiAppFeature.get().setMode(mode);
        }
        else {
            multiAppFeature.get().setMode(2);
        }

        customizationFeature.get().onPause();

        lifecycleFeature.get().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super is not called, so no instance state is saved
        Timber.d(CodecStringDecoder.decode(ENCODED, 917, 19, 2746));
    }

    /**
     * Monitors, the player and singletons are released before super.onDestroy(). The player is
     * released only on OTT builds whose app state became ready.
     */
    @Override
    protected void onDestroy() {
        NetworkChecker.unregister(this);
        monitorFeature.get().release();

        if (FeatureFlags.isOtt() && appStateFeature.get().isReady()) {
            playerControl.get().release();
        }

        OpReporter.getInstance().stop();
        KeyAgent.getInstance().release();

        super.onDestroy();
    }

    @Override
    public void onExitRequested() {
        // The exit dialog is shown only on OTT builds that are not in desktop mode; otherwise the
        // request is ignored.
        if (FeatureFlags.isOtt() && !FeatureFlags.config.isDesktop) {
            showExitDialog();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Immersive flags are applied again each time the window regains focus, for local-server
        // and kiosk builds only.
        if (hasFocus && (FeatureFlags.isLocalServer() || FeatureFlags.isKiosk())) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventChangeSkin skin) {
        Timber.d(CodecStringDecoder.decode(ENCODED, 884, 15, 1334));
        setSkinBackground(com.origjoy.local.ktv.R.drawable.bg_app);

        // 清除退出界面缓存
        exitDialog = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventSilentUpgrade upgrade) {
        Timber.d(CodecStringDecoder.decode(ENCODED, 899, 18, 961));
        startSilentUpgrade(upgrade.getPack());
    }

    public void setSkinBackground(int resId) {
        // Decodes the drawable on Schedulers.newThread() and applies it on the main thread. Errors are
        // ignored, so the background then stays as it was.
        Observable.just(Integer.valueOf(resId)).subscribeOn(Schedulers.newThread()).map(integer -> loadSkinDrawable(resId, integer))
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Drawable>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Drawable drawable) {
                backgroundLayout.setBackground(drawable);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * A target id of 0 means the active skin has no replacement, so the app's own drawable is
     * used. The Integer argument is not read.
     */
    private Drawable loadSkinDrawable(int resId, Integer integer) {
        int resourceId = SkinCompatResources.getInstance().getTargetResId(this, resId);

        if (resourceId == 0) {
            return getResources().getDrawable(resId);
        }

        return SkinCompatResources.getInstance().getSkinResources().getDrawable(resourceId);
    }

    /**
     * Downloads the pack's first package, so the pack must hold at least one, since get(0) on an
     * empty list throws. When the download is ready, a forced pack shows the upgrade dialog and
     * installs 2000 ms later. Otherwise the user confirms in a SilentUpgradeDialog, and then it
     * installs 1200 ms later or cancels the download. Playback is stopped in both cases.
     */
    private void startSilentUpgrade(final Pack pack) {
        Timber.i(CodecStringDecoder.decode(ENCODED, 229, 26, 1802));
        final Pkg pkg = (Pkg) pack.getPkgs().get(0);
        upgradeDownloader.get().download(pkg, pack.isForce(), new UpgradeListener() {
            @Override
            public void onProgress(long progress, long total) {
                Timber.i("OttMain SilentUpgrade onProgress soFar: %s", progress);
            }

            @Override
            public void onRetryDownload(int count) {
                Timber.i("OttMain SilentUpgrade onRetryDownload");
            }

            @Override
            public void onInstall(final String target) {
                Timber.i("OttMain SilentUpgrade onInstall");

                if (pack.isForce()) {
                    Timber.i("OttMain SilentUpgrade force install");
                    showUpgradeDialog(pack);
                    // Installs whether the timer fires or fails, so a forced upgrade always
                    // reaches install.
                    Observable.timer(2000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            upgradeDownloader.get().install(pkg, target);
                        }

                        @Override
                        public void onError(Throwable e) {
                            upgradeDownloader.get().install(pkg, target);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
                else {
                    final SilentUpgradeDialog dialog = new SilentUpgradeDialog(MainActivity.this);
                    dialog.setInstallListener(new InstallConfirmListener() {
                        @Override
                        public void onStart() {
                            Timber.i("OttMain SilentUpgrade start install");
                            showUpgradeDialog(pack);
                            dialog.close();
                            // The progress dialog is shown and the confirm dialog closed before
                            // the delay, then install runs on the main thread.
                            Observable.timer(1200L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Long aLong) {
                                    upgradeDownloader.get().install(pkg, target);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    upgradeDownloader.get().install(pkg, target);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            Timber.i("OttMain SilentUpgrade user cancel install");
                            // Cancelling here cancels the whole download through
                            // upgradeDownloader, not only the dialog.
                            upgradeDownloader.get().cancel();
                            dialog.close();
                        }
                    });
                    dialog.show(pack);
                }

                // Runs right after the dialog or timer is set up, not after install finishes.
                playerControl.get().stop();

            }

            @Override
            public void onError(String message) {
                Timber.e("OttMain SilentUpgrade onError: %s", message);
            }

            @Override
            public void onCancel() {
                Timber.i("OttMain SilentUpgrade onCancel");
            }
        });
    }

    /**
     * Shows the progress dialog already at 100. Cancelling a forced pack exits the app; a
     * non-forced pack only hides the dialog. Manual install is offered when the app is not a
     * system app.
     */
    private void showUpgradeDialog(final Pack pack) {
        Timber.i(CodecStringDecoder.decode(ENCODED, 398, 32, 1950));
        UpgradeDialog dialog = new UpgradeDialog(this, new UpgradeDialog.Listener() {
            @Override
            public void onUpgrade() {
                upgradeDownloader.get().installNow();
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (pack.isForce()) {
                    AppExitHelper.exit(MainActivity.this, false);
                }
                else {
                    dialog.hide();
                }
            }
        });
        dialog.setPack(pack);
        dialog.setMessage(getResources().getString(0x7f0edf04 ^ 0x671 ^ CodecStringDecoder.hash("\u06e1\u06e6")));
        dialog.setMessage(getResources()
            .getString(0x7f148173 ^ 0xe05 ^ 0x290 ^ 0x2612 ^ CodecStringDecoder.hash("\u06e1\u06e1\u06df")));
        dialog.showDialog();
        dialog.setProgress(100);

        if (!AppConfig.systemApp) {
            dialog.enableManualInstall();
        }
    }

    private void showSplash() {
        // Removes any pending hide first, so a delayed hide posted by an earlier resume cannot
        // hide the splash that this pause has just shown.
        handler.removeCallbacks(hideRunnable);
        splashView.setVisibility(View.VISIBLE);
    }

    private void hideSplashDelayed() {
        // Each resume posts another hide; showSplash removes any that are still pending.
        handler.postDelayed(hideRunnable, 500L);
    }

    /**
     * Gives other code access to the settings provider that onKeyDown consults first.
     */
    public CommonSettingsProvider getKeyHandlerFeature() {
        return settingsProvider.get();
    }

    /**
     * Installed as the global RxJava error handler in runLazyInitTasks; it does nothing with the
     * error.
     */
    private static void onRxError(Throwable e) {
    }
}
