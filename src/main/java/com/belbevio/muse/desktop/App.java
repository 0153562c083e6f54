package com.belbevio.muse.desktop;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belbevio.muse.common.CommonFlags;
import com.belbevio.muse.common.utils.AppConfig;
import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.setup.DesktopSetup;
import com.belbevio.muse.desktop.feature.acra.ACRASenderFactory;
import com.belbevio.muse.desktop.feature.acra.AcraReporter;
import com.belbevio.muse.desktop.feature.device.DeviceAdaptor;
import com.belbevio.muse.desktop.feature.log.LogManager;
import com.belbevio.muse.desktop.feature.log.LogTree;
import com.belbevio.muse.desktop.feature.playback.PlaybackPrefs;
import com.belbevio.muse.desktop.feature.report.OpReporter;
import com.belbevio.muse.desktop.feature.restart.RestartPolicy;
import com.belbevio.muse.desktop.feature.startup.StartupManager;
import com.belbevio.muse.desktop.feature.system.DisplayRotationController;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.feature.template.TemplateSkinLoader;
import com.belbevio.muse.desktop.ui.base.BaseApplication;
import com.origjoy.local.ktv.R;
import com.player.sc.vlc.VLCOptions;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * Crash reports are sent as JSON through senders from ACRASenderFactory, with
 * R.string.app_crash_hint shown as a toast.
 */
@ReportsCrashes(
        resToastText = R.string.app_crash_hint,
        reportType = HttpSender.Type.JSON,
        reportSenderFactoryClasses = {ACRASenderFactory.class},
        mode = ReportingInteractionMode.TOAST)
public class App extends BaseApplication implements e.a.e_2, e.a.f_2, Thread.UncaughtExceptionHandler {
    // Public and static; uncaughtException compares against it to measure uptime.
    public static long startTime;
    e.a.c_2<Activity> activityInjector;
    e.a.c_2<Service> serviceInjector;
    e.a_2<StartupManager> featureInjector;
    e.a_2<DeviceAdaptor> adaptorInjector;
    e.a_2<RestartPolicy> restartPolicyInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("App", "******启动中: MAD Application init ******");
        // Set before the early return below, so startTime is recorded in every process, including
        // one that stops at that check.
        App.startTime = System.currentTimeMillis();
        // When this returns true, all later setup is skipped, including logging and crash
        // reporting setup in onCreate.
        if (com.squareup.a.a_2.a((Context) this)) {
            return;
        }
        com.squareup.a.a_2.a(this);
        DesktopSetup.init(this);
        AppConfig.init(this);
        //初始化 日志服务
        initLog();
        if (isMainProcess()) {
            OpReporter.getInstance().init();
            if (FeatureFlags.isChromeOs()) {
                VLCOptions.getSingleton().setAout(this, VLCOptions.Aout.AUDIOTRACK);
            }
        }
        PlaybackPrefs.init(this);

        // Everything below runs only in the main process. PlaybackPrefs above runs in every
        // process that passes the first check.
        if (!isMainProcess()) {
            return;
        }
        if (FeatureFlags.isLimitedDeviceOnly()) {
            featureInjector.b().start();
        }
        if (FeatureFlags.isCompatibleBrand()) {
            String orientation = SystemHelper.getScreenOrientation();
            FeatureFlags.setShadowEnabled(DisplayRotationController.fromOrientation(orientation));
            k.a.a_2.b("screen orientation: %s", orientation);
        }
        // Read after the orientation step, so it reflects setShadowEnabled for compatible brands.
        boolean isShadow = FeatureFlags.isShadowDisabled();
        //替换皮肤
        skin.support.b_2.a(this)
                .a(new skin.support.b.b_2())
                .a(new skin.support.constraint.a.a_2())
                .a(false)
                .a(new TemplateSkinLoader())
                .i();
        //初始化 屏幕适配
        AutoSizeConfig autoSizeConfig = AutoSizeConfig.getInstance().setCustomFragment(true)
                .setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        k.a.a_2.a("onAdaptBefore %s", target.getClass().getName());
                        // Screen size is re-read before each adaptation, so the size follows the
                        // activity's current screen.
                        AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                        AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                        k.a.a_2.a("onAdaptAfter %s", target.getClass().getName());
                    }
                });
        autoSizeConfig.setLog(false).setUseDeviceSize(true);
        // Landscape scales by height against 540 dp. Portrait scales by width against 960 dp when
        // isShadow is set, else 540 dp.
        if (DisplayUtils.isLandscape()) {
            autoSizeConfig.setBaseOnWidth(false).setDesignHeightInDp(540);
        } else {
            autoSizeConfig.setBaseOnWidth(true).setDesignWidthInDp(isShadow ? 960 : 540);
        }
        me.yokeyword.fragmentation.a_2.d()
                .a(false)
                .a(2)
                .a(App::logFragmentationException)
                .a();

        if (FeatureFlags.isChromeOs()) {
            VLCOptions.getSingleton().setEnableVerbose(this, true);
        }
    }

    private static void logFragmentationException(Exception e) {
        k.a.a_2.d("Fragmentation exception: %s", e.getLocalizedMessage());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        k.a.a_2.b("****** MAD Application terminate ******");
    }

    @Override
    public e.a.b_2<Activity> a() {
        return activityInjector;
    }

    @Override
    public e.a.b_2<Service> b() {
        return serviceInjector;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AcraReporter.init(this);
        // Installed in attachBaseContext, before onCreate, so crashes during onCreate also reach
        // uncaughtException. This handler replaces the process default for all threads.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // e may be null here. The null check covers only the log message; logCrash and report
        // still receive e unchanged.
        k.a.a_2.a("uncaughtException %s", e != null ? e.toString() : "");
        LogManager.getInstance().logCrash(e);
        AcraReporter.report(e);
        // The device link is closed only when the feature is enabled and still connected, before
        // any restart is attempted.
        if (CommonFlags.DEVICE_ENABLED) {
            if (adaptorInjector.b().isConnected()) {
                adaptorInjector.b().disconnect();
            }
        }
        //运行超过5分钟后崩溃则重启
        if (System.currentTimeMillis() - startTime > 300000L) {
            if (restartPolicyInjector.b().isAutoRestartEnabled()) {
                Intent intent = new Intent(App.this, MainActivity.class);
                // NEW_TASK is required to start an activity from the Application context.
                // CLEAR_TASK drops the old task so MainActivity starts fresh.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                k.a.a_2.b("uncaughtException, restart MAD!");
            }
        }
    }

    private void initLog() {
        String processName = getCurrentProcessName(this);
        // The process name is passed to LogManager before the tree is added or anything is
        // written.
        LogManager.getInstance().init(processName);
        k.a.a_2.a(new LogTree());
        LogManager.getInstance().write("******启动中: MAD initLogTree: " + processName + "******");
    }
}
