package com.belbevio.muse.desktop.ui.ott.setting.settings.presenter;

/**
 * What the rows of a settings page ask of the page: a click on a row's button, or a switch
 * turned (with its new state).
 */
public interface SettingsListener {
    void onDiskPathClick();

    void onPlayerTypeClick();

    void onScoreModeClick();

    void onLanguageClick();

    void onAiLightClick();

    void onServerIpClick();

    void onBannerClick();

    void onLightTypeClick();

    void onDisplayRotationClick();

    void onScreenRotationClick();

    void onAutoRebootToggled(boolean isChecked);

    void onAudioEqClick();

    void onVideoBroadcastClick();

    void onRestartToggled(boolean isChecked);

    void onTableBroadcastClick();

    void onClearAppDataClick();

    void onRoomOpenClick();

    void onResetClick();

    void onRestartAppToggled(boolean isChecked);

    void onVolumeClick();

    void onSongRemoveToggled(boolean checked);

    void onUDiskConfigToggled(boolean checked);
}
