/*
 * Copies four collaborators into an OttUdiskAddSongFragment's fields in one static call, so this
 * must run before the fragment uses any of them. The class keeps no state and cannot be
 * instantiated.
 */
package com.belbevio.muse.desktop.ui.ott.setting.udisk;

import com.belbevio.muse.desktop.feature.be.di.BeFeatureComponent;
import com.belbevio.muse.desktop.feature.settings.CommonSettingsProvider;
import com.belbevio.muse.desktop.network.error.ErrorCodeMapper;
import com.belbevio.muse.desktop.ui.base.mobile.MainPanel;

/** Fills the U-disk add-song page's fields from the app's graph (AppComponent.injectFragment). */
public final class UdiskAddSongInjector {
    private UdiskAddSongInjector() {
    }

    public static void inject(OttUdiskAddSongFragment fragment, MainPanel tipPresenter,
                              BeFeatureComponent playbackController, ErrorCodeMapper errorMessageProvider,
                              CommonSettingsProvider settingsProvider) {
        // Each argument is stored exactly as passed, null included.
        fragment.tipPresenter = tipPresenter;
        fragment.playbackController = playbackController;
        fragment.errorMessageProvider = errorMessageProvider;
        fragment.settingsProvider = settingsProvider;
    }
}
