/*
 * Static setters that write their arguments straight into a settings page's fields. The work is
 * split in two: one method sets the feature objects and the other sets the helpers. Nothing is
 * checked or returned, so a page has all its fields only after both methods have run on it.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.audio.eq.AudioEqFeature;
import com.belbevio.muse.desktop.feature.cleanup.DataCleaner;
import com.belbevio.muse.desktop.feature.language.LanguageFeature;
import com.belbevio.muse.desktop.feature.light.LightFeature;
import com.belbevio.muse.desktop.feature.player.control.PlayerControlFeature;
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.belbevio.muse.desktop.network.error.ErrorCodeMapper;
import com.belbevio.muse.desktop.ui.ott.setting.settings.presenter.SettingsPresenter;

import dagger.Lazy;

/** Fills a settings page's fields (the object graph calls it when the page is attached). */
public final class OttSettingsFragmentInjector {
    private OttSettingsFragmentInjector() {
    }

    public static void injectFeatures(OttSettingsFragment page, TemplateFeature templateFeature,
                                      SystemFeature systemFeature, AccountFeature accountFeature,
                                      LanguageFeature languageFeature, AudioEqFeature audioEqFeature) {
        // Plain field writes, which is why the page's fields must be visible to this class.
        page.templateFeature = templateFeature;
        page.systemFeature = systemFeature;
        page.accountFeature = accountFeature;
        page.languageFeature = languageFeature;
        page.audioEqFeature = audioEqFeature;
    }

    /**
     * errorResolver and playerController arrive as dagger Lazy, so their objects are created on
     * the first get() and not here.
     */
    public static void injectHelpers(OttSettingsFragment page, DataCleaner dataCleaner,
                                     Lazy<ErrorCodeMapper> errorResolver, LightFeature lightFeature,
                                     SettingsPresenter settingsPresenter, Lazy<PlayerControlFeature> playerController) {
        page.dataCleaner = dataCleaner;
        page.errorResolver = errorResolver;
        page.lightFeature = lightFeature;
        page.settingsPresenter = settingsPresenter;
        page.playerController = playerController;
    }
}
