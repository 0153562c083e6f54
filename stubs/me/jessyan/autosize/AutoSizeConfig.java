// Stand-in for AndroidAutoSize's AutoSizeConfig (not served by a registry; the library starts
// itself from a provider, here BaseApplication calls init): on every activity created or started
// after that, sets the density so that the design width (or height) in dp
// fills the screen, calling the adapt listener around it.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private onAdaptListener listener;
    private boolean baseOnWidth = true, customFragment, log, useDeviceSize;
    private int designWidthInDp = 360, designHeightInDp = 640, screenWidth, screenHeight;
    private Application application;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig init(Application app) {
        if (application == app) {
            return this;
        }
        application = app;
        int[] size = me.jessyan.autosize.utils.ScreenUtils.getScreenSize(app);
        screenWidth = size[0];
        screenHeight = size[1];
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Every activity is adapted here, unlike the library, which skips activities that
            // implement CancelAdapt and takes the design size from those that implement
            // CustomAdapt.
            @Override public void onActivityCreated(Activity activity, Bundle state) { autoConvertDensity(activity); }
            @Override public void onActivityStarted(Activity activity) { autoConvertDensity(activity); }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        return this;
    }

    void autoConvertDensity(Activity activity) {
        if (listener != null) {
            listener.onAdaptBefore(activity, activity);
        }
        int size = baseOnWidth ? screenWidth : screenHeight;
        int design = baseOnWidth ? designWidthInDp : designHeightInDp;
        if (size > 0 && design > 0) {
            float density = (float) size / design;
            for (DisplayMetrics m : new DisplayMetrics[]{activity.getResources().getDisplayMetrics(),
                    application.getResources().getDisplayMetrics()}) {
                m.density = density;
                // Unlike the library, which keeps the system's ratio of scaledDensity to density
                // so that the user's font scale still applies, this stub sets scaledDensity to the
                // plain density, so font scale is ignored.
                m.scaledDensity = density;
                m.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
            }
        }
        if (listener != null) {
            listener.onAdaptAfter(activity, activity);
        }
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        this.listener = listener;
        return this;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public AutoSizeConfig setDesignWidthInDp(int dp) {
        designWidthInDp = dp;
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int dp) {
        designHeightInDp = dp;
        return this;
    }

    public AutoSizeConfig setScreenWidth(int px) {
        screenWidth = px;
        return this;
    }

    public AutoSizeConfig setScreenHeight(int px) {
        screenHeight = px;
        return this;
    }

    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }
}
