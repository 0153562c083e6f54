/*
 * Application entry point. attachBaseContext runs first: it builds the Dagger component, injects
 * the fields, starts ACRA and makes this object the default crash handler. onCreate then sets up
 * logging and shared preferences in every process except the LeakCanary analyzer, and does the
 * main-process-only work: reporting, skins, screen scaling and Fragmentation. uncaughtException
 * logs and reports the crash, drops a connected device, may relaunch MainActivity and ends the
 * process when the main thread died.
 */
package com.belbevio.muse.desktop;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.belbevio.muse.common.CommonFlags;
import com.belbevio.muse.common.AppConfig;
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
import com.squareup.leakcanary.LeakCanary;

import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

import me.yokeyword.fragmentation.Fragmentation;
import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import timber.log.Timber;

/**
 * ACRA sends crash reports as JSON through ACRASenderFactory and shows the app_crash_hint toast to
 * the user.
 */
@ReportsCrashes(
        resToastText = R.string.app_crash_hint,
        reportType = HttpSender.Type.JSON,
        reportSenderFactoryClasses = {ACRASenderFactory.class},
        mode = ReportingInteractionMode.TOAST)
public class App extends BaseApplication implements HasActivityInjector, HasServiceInjector, Thread.UncaughtExceptionHandler {
    // Set in onCreate and read by uncaughtException to measure uptime. While it is still 0, a
    // crash counts as more than five minutes in, so the restart check can pass.
    public static long startTime;
    // These fields are filled by AppComponent.inject in attachBaseContext, so they must not be
    // read before that call. Each Lazy creates its object on the first get().
    DispatchingAndroidInjector<Activity> activityInjector;
    DispatchingAndroidInjector<Service> serviceInjector;
    Lazy<StartupManager> featureInjector;
    Lazy<DeviceAdaptor> adaptorInjector;
    Lazy<RestartPolicy> restartPolicyInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("App", "******启动中: MAD Application init ******");
        // Stamped before the analyzer check, so every process records its start time.
        App.startTime = System.currentTimeMillis();
        // The LeakCanary heap analysis process skips all app setup.
        if (LeakCanary.isInAnalyzerProcess((Context) this)) {
            return;
        }
        LeakCanary.install(this);
        DesktopSetup.init(this);
        AppConfig.init(this);
        //初始化 日志服务
        initLog();
        if (isMainProcess()) {
            // apiClient and gson come from the component that attachBaseContext already created.
            OpReporter.getInstance().setServices(AppComponent.get().apiClient.get(), AppComponent.get().gson);
            OpReporter.getInstance().init();
            if (FeatureFlags.isChromeOs()) {
                VLCOptions.getSingleton().setAout(this, VLCOptions.Aout.AUDIOTRACK);
            }
        }
        PlaybackPrefs.init(this);

        // Everything below runs only in the main process. Secondary processes stop after logging
        // and PlaybackPrefs.
        if (!isMainProcess()) {
            return;
        }
        if (FeatureFlags.isLimitedDeviceOnly()) {
            featureInjector.get().start();
        }
        if (FeatureFlags.isCompatibleBrand()) {
            String orientation = SystemHelper.getScreenOrientation();
            // The orientation string is mapped to the shadow flag here, before isShadow is read
            // below. Moving this block after that read would size screens with the old flag.
            FeatureFlags.setShadowEnabled(DisplayRotationController.fromOrientation(orientation));
            Timber.i("screen orientation: %s", orientation);
        }
        boolean isShadow = FeatureFlags.isShadowDisabled();
        //替换皮肤
        SkinCompatManager.withoutActivity(this)
                .addInflater(new SkinAppCompatViewInflater())
                .addInflater(new SkinConstraintViewInflater())
                .setSkinWindowBackgroundEnable(false)
                .addStrategy(new TemplateSkinLoader())
                .loadSkin();
        //初始化 屏幕适配
        AutoSizeConfig autoSizeConfig = AutoSizeConfig.getInstance().setCustomFragment(true)
                .setOnAdaptListener(new onAdaptListener() {
                    // Reloads width and height from the activity before every adaptation, so
                    // scaling follows that activity's current screen size.
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        Timber.d("onAdaptBefore %s", target.getClass().getName());
                        AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                        AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                        Timber.d("onAdaptAfter %s", target.getClass().getName());
                    }
                });
        autoSizeConfig.setLog(false).setUseDeviceSize(true);
        // Landscape screens scale by height against a 540dp design height. Portrait screens scale
        // by width, against 960dp when isShadow is true and 540dp otherwise.
        if (DisplayUtils.isLandscape()) {
            autoSizeConfig.setBaseOnWidth(false).setDesignHeightInDp(540);
        } else {
            autoSizeConfig.setBaseOnWidth(true).setDesignWidthInDp(isShadow ? 960 : 540);
        }
        // Exceptions caught by Fragmentation go to logFragmentationException and are logged, not
        // rethrown.
        Fragmentation.builder()
                .debug(false)
                .stackViewMode(2)
                .handleException(App::logFragmentationException)
                .install();

        if (FeatureFlags.isChromeOs()) {
            VLCOptions.getSingleton().setEnableVerbose(this, true);
        }
    }

    // Only the localized message is logged, not the stack trace.
    private static void logFragmentationException(Exception e) {
        Timber.e("Fragmentation exception: %s", e.getLocalizedMessage());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Timber.i("****** MAD Application terminate ******");
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Injection must come before super.onCreate runs the body of onCreate, because onCreate
        // and the crash handler read the injected fields.
        AppComponent.create(this).inject(this);
        AcraReporter.init(this);
        // Installed here so crashes thrown during onCreate also reach uncaughtException. The
        // previous default handler is replaced and not called.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Timber.d("uncaughtException %s", e != null ? e.toString() : "");
        LogManager.getInstance().logCrash(e);
        AcraReporter.report(e);
        // The device link is closed only when the feature flag is on and a connection is open.
        if (CommonFlags.DEVICE_ENABLED) {
            if (adaptorInjector.get().isConnected()) {
                adaptorInjector.get().disconnect();
            }
        }
        //运行超过5分钟后崩溃则重启
        if (System.currentTimeMillis() - startTime > 300000L) {
            if (restartPolicyInjector.get().isAutoRestartEnabled()) {
                // Starting an activity from the Application context needs FLAG_ACTIVITY_NEW_TASK.
                // CLEAR_TASK removes whatever was left of the old task.
                Intent intent = new Intent(App.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                Timber.i("uncaughtException, restart MAD!");
            }
        }
        // A crashed main thread can run nothing more, so the process ends (a restart above still
        // takes place in a new one).
        if (t == Looper.getMainLooper().getThread()) {
            Process.killProcess(Process.myPid());
        }
    }

    // Names the log output after the current process. LogManager is initialised before the Timber
    // tree is planted and before the first write.
    private void initLog() {
        String processName = getCurrentProcessName(this);
        LogManager.getInstance().init(processName);
        Timber.plant(new LogTree());
        LogManager.getInstance().write("******启动中: MAD initLogTree: " + processName + "******");
    }
}
