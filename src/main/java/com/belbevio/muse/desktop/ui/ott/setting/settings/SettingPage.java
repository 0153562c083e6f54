package com.belbevio.muse.desktop.ui.ott.setting.settings;

import com.origjoy.local.ktv.R;

/** The settings pages; PAGE_SETTING is the first, which leads to the others. */
public enum SettingPage {
    PAGE_SETTING(R.string.page_settings),
    PAGE_NETWORK(R.string.page_settings_network),
    PAGE_DATABASE(R.string.page_settings_database),
    PAGE_PLAYER(R.string.page_settings_player),
    PAGE_UI(R.string.page_settings_ui),
    PAGE_ABOUT(R.string.page_settings_about),
    PAGE_COMMON(R.string.page_settings_common),
    PAGE_AUDIO(R.string.setting_audio_config),
    PAGE_DISPLAY(R.string.page_settings_display),
    PAGE_DEVICE(R.string.page_settings_device),
    PAGE_ABOUT_THIS(R.string.page_settings_about_this);

    private final int titleRes;

    SettingPage(int titleRes) {
        this.titleRes = titleRes;
    }

    /** The title of the row that leads to this page. */
    public int getTitleRes() {
        return titleRes;
    }
}
