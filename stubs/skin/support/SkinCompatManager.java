// Stand-in for skin-support's SkinCompatManager (skin-support is not served by a registry): keeps
// the inflaters and loader strategies, and loads the saved skin (a package file that a strategy
// finds) into SkinCompatResources on a background thread.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;

public class SkinCompatManager {
    private static final String PREFS = "skin-support", KEY_NAME = "skin-name", KEY_STRATEGY = "skin-strategy";
    private static volatile SkinCompatManager instance;

    private final Application app;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    /**
     * This list starts empty, unlike the library, which registers its assets and built-in
     * strategies itself; here every strategy type must be added, or loading fails.
     */
    private final List<SkinLoaderStrategy> strategies = new ArrayList<>();
    private boolean windowBackgroundEnabled = true;

    public interface SkinLoaderStrategy {
        /** Prepares the named skin and returns the path of its package file, or null. */
        String loadSkinInBackground(Context context, String skinName);

        int getType();
    }

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private SkinCompatManager(Application app) {
        this.app = app;
    }

    /**
     * Unlike the library, which also registers activity callbacks so that each activity's views
     * are re-skinned, this stub only creates the manager, and nothing redraws views when a skin is
     * loaded.
     */
    public static SkinCompatManager withoutActivity(Application app) {
        if (instance == null || instance.app != app) {
            instance = new SkinCompatManager(app);
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return inflaters;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.add(strategy);
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        windowBackgroundEnabled = enable;
        return this;
    }

    public boolean isSkinWindowBackgroundEnable() {
        return windowBackgroundEnabled;
    }

    /** Loads the skin saved by the last successful load, if there is one. */
    public void loadSkin() {
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String name = prefs.getString(KEY_NAME, "");
        if (!TextUtils.isEmpty(name)) {
            loadSkin(name, null, prefs.getInt(KEY_STRATEGY, -1));
        }
    }

    public void loadSkin(final String skinName, final SkinLoaderListener listener, final int strategyType) {
        final SkinLoaderStrategy strategy = findStrategy(strategyType);
        if (strategy == null) {
            if (listener != null) {
                listener.onFailed("no strategy " + strategyType);
            }
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        new Thread(() -> {
            String error = load(strategy, skinName);
            // The listener is called on this background thread, not on the main thread as the
            // library's load task does.
            if (listener != null) {
                if (error == null) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(error);
                }
            }
        }, "skin-loader").start();
    }

    private String load(SkinLoaderStrategy strategy, String skinName) {
        try {
            String path = strategy.loadSkinInBackground(app, skinName);
            if (TextUtils.isEmpty(path)) {
                return "skin " + skinName + " not found";
            }
            PackageManager pm = app.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info == null) {
                return "not a skin package: " + path;
            }
            // the skin's own resources, over its package file (the package
            // manager would give the app's resources for a skin under the app's package name)
            AssetManager assets = new AssetManager();
            assets.addAssetPath(path);
            Resources appResources = app.getResources();
            Resources resources = new Resources(assets, appResources.getDisplayMetrics(), appResources.getConfiguration());
            SkinCompatResources.getInstance().setupSkin(resources, info.packageName, skinName);
            app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_NAME, skinName).putInt(KEY_STRATEGY, strategy.getType()).apply();
            return null;
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }

    private SkinLoaderStrategy findStrategy(int type) {
        for (SkinLoaderStrategy s : strategies) {
            if (s.getType() == type) {
                return s;
            }
        }
        return null;
    }
}
