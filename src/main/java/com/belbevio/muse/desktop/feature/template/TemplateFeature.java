package com.belbevio.muse.desktop.feature.template;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.event.EventChangeSkin;
import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.belbevio.muse.desktop.feature.template.bean.SkinConfig;
import com.belbevio.muse.desktop.feature.template.bean.Template;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import skin.support.SkinCompatManager;

/**
 * UI templates: the chosen template's skin is loaded on activate(), and the screens are told to
 * redraw (EventChangeSkin) once it is in.
 */
public class TemplateFeature {
    public static final String PREFS = "template", KEY_CURRENT = "current";

    /** Failure codes of applySkin. */
    public static final int SKIN_NOT_FOUND = 1, SKIN_LOAD_FAILED = 2;

    /** The outcome of applySkin (called off the main thread). */
    public interface Callback {
        void onSuccess(SkinPackage skinPackage);

        void onFailure(int state);
    }

    private final SharedPreferences prefs;
    private final Context context;

    public TemplateFeature(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.context = context.getApplicationContext();
    }

    public String getCurrentTemplate() {
        return prefs.getString(KEY_CURRENT, "");
    }

    public void setCurrentTemplate(String name) {
        prefs.edit().putString(KEY_CURRENT, name).apply();
    }

    /** Forgets the template chosen, so the next start takes the default one (e.g. after the screen turned). */
    public void resetTemplate() {
        prefs.edit().remove(KEY_CURRENT).apply();
    }

    /** Loads the current template's skin; without a chosen template the app's own look stays. */
    public void activate() {
        String name = getCurrentTemplate();
        SkinCompatManager skins = SkinCompatManager.getInstance();
        if (TextUtils.isEmpty(name) || skins == null) {
            return;
        }
        skins.loadSkin(name, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new EventChangeSkin());
            }

            @Override
            public void onFailed(String errMsg) {
                timber.log.Timber.w("template %s: %s", name, errMsg);
            }
        }, TemplateSkinLoader.TYPE);
    }

    /**
     * The skins the box holds (files/template/NAME.skin, with NAME.png as preview), the current
     * one marked as chosen.
     */
    public List<SkinPackage> getSkinPackages() {
        List<SkinPackage> list = new ArrayList<>();
        File[] files = TemplateSkinLoader.getSkinFile(context, "x").getParentFile().listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File file : files) {
            String fileName = file.getName();
            if (file.isFile() && fileName.endsWith(".skin")) {
                String name = fileName.substring(0, fileName.length() - 5);
                File preview = new File(file.getParentFile(), name + ".png");
                SkinPackage skin = new SkinPackage(name, name, file.getPath(), preview.isFile() ? preview.getPath() : null);
                skin.setDirPath(file.getParent());
                skin.setUserSelected(name.equals(getCurrentTemplate()));
                list.add(skin);
            }
        }
        return list;
    }

    /** Loads the skin; once it is in, it becomes the current template and the screens redraw. */
    public void applySkin(SkinPackage skin, Callback callback) {
        SkinCompatManager skins = SkinCompatManager.getInstance();
        if (skins == null || !TemplateSkinLoader.getSkinFile(context, skin.getId()).isFile()) {
            callback.onFailure(SKIN_NOT_FOUND);
            return;
        }
        skins.loadSkin(skin.getId(), new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                setCurrentTemplate(skin.getId());
                // The applied skin's folders; its name is what the app reports as its skin.
                SkinConfig config = getSkinConfig(skin.getId());
                skin.setDirPath(config.rootDir);
                com.belbevio.muse.common.AppConfig.skinName = config.skinName;
                skin.setUserSelected(true);
                EventBus.getDefault().post(new EventChangeSkin());
                callback.onSuccess(skin);
            }

            @Override
            public void onFailed(String errMsg) {
                timber.log.Timber.w("skin %s: %s", skin.getId(), errMsg);
                callback.onFailure(SKIN_LOAD_FAILED);
            }
        }, TemplateSkinLoader.TYPE);
    }

    /**
     * The folders of a template skin: the templates' root (files/template, where the .skin files
     * are), the skin's own folder, and the default ones; the mode is the app's skin type.
     */
    public SkinConfig getSkinConfig(String skinName) {
        return new SkinConfig.Builder(context).setBaseName("template").setSkinName(skinName)
                .setMode(com.belbevio.muse.common.AppConfig.skinType).build();
    }

    /** The templates the box holds, one per skin file. */
    public List<Template> getTemplates() {
        List<Template> templates = new ArrayList<>();
        for (SkinPackage skin : getSkinPackages()) {
            templates.add(new Template(skin.getId(), skin.getDirPath()));
        }
        return templates;
    }

    /** Loads the current template again (its file may have been replaced); emits whether one is set. */
    public Observable<Boolean> checkUpdate() {
        return Observable.fromCallable(() -> {
            activate();
            return !TextUtils.isEmpty(getCurrentTemplate());
        });
    }
}
