package com.belbevio.muse.desktop.feature.template;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.event.EventChangeSkin;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

/**
 * UI templates: the chosen template's skin is loaded on activate(), and the screens are told to
 * redraw (EventChangeSkin) once it is in.
 */
public class TemplateFeature {
    public static final String PREFS = "template", KEY_CURRENT = "current";

    private final SharedPreferences prefs;

    public TemplateFeature(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getCurrentTemplate() {
        return prefs.getString(KEY_CURRENT, "");
    }

    public void setCurrentTemplate(String name) {
        prefs.edit().putString(KEY_CURRENT, name).apply();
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
}
