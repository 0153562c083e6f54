/*
 * Builds the settings menu as arrays of SettingsItem. root gives one row per sub-page, and each
 * row carries the rows that items returns for that page. items maps a page to its rows through
 * rows, which turns alternating key and hidden-flag arguments into items. The hidden flags come
 * from FeatureFlags.config and AppConfig at the moment of each call, so every new array follows
 * the current configuration. items and root call each other only through PAGE_SETTING, which root
 * never passes, so the recursion stops after one level.
 */
package com.belbevio.muse.desktop.ui.ott.setting.settings.tree;

import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsItem.Key;

/**
 * The settings pages and their rows. Rows whose function this box's configuration leaves out are
 * hidden; it is read anew each time a page is built.
 */
public final class SettingsTree {
    private SettingsTree() {
    }

    /** The first settings page: a row for each of the other pages. */
    public static SettingsItem[] root() {
        return new SettingsItem[]{
                new SettingsItem(SettingPage.PAGE_PLAYER, items(SettingPage.PAGE_PLAYER)),
                new SettingsItem(SettingPage.PAGE_AUDIO, items(SettingPage.PAGE_AUDIO)),
                new SettingsItem(SettingPage.PAGE_DISPLAY, items(SettingPage.PAGE_DISPLAY)),
                new SettingsItem(SettingPage.PAGE_DATABASE, items(SettingPage.PAGE_DATABASE)),
                new SettingsItem(SettingPage.PAGE_NETWORK, items(SettingPage.PAGE_NETWORK)),
                new SettingsItem(SettingPage.PAGE_DEVICE, items(SettingPage.PAGE_DEVICE)),
                new SettingsItem(SettingPage.PAGE_COMMON, items(SettingPage.PAGE_COMMON)),
        };
    }

    /**
     * Returns the rows of one page. PAGE_SETTING yields the root rows, and a page with no case
     * yields an empty array rather than null, so callers can loop over the result without a check.
     */
    public static SettingsItem[] items(SettingPage page) {
        switch (page) {
            case PAGE_SETTING:
                return root();
            case PAGE_PLAYER:
                // A true flag hides the row, so a feature switch is negated before it is passed.
                // For example, with changePlayerType false, PLAYER_TYPE is passed true and hidden.
                return rows(Key.PLAYER_TYPE, !FeatureFlags.config.player.changePlayerType, Key.SCORE_MODE, false,
                        Key.SCREEN_ADJUST, !FeatureFlags.config.player.screenAdjust, Key.TABLE_BROADCAST, false,
                        Key.VIDEO_BROADCAST, false);
            case PAGE_AUDIO:
                return rows(Key.AUDIO_EQ, false);
            case PAGE_DISPLAY:
                return rows(Key.LANGUAGE, false, Key.BANNER, false, Key.LIGHT_TYPE, !FeatureFlags.config.ui.lightCtrl,
                        Key.AI_LIGHT, false, Key.DISPLAY_ROTATION, false, Key.QUICK_ROTATION, !AppConfig.showQuickRotate,
                        Key.SCREEN_ROTATION, false, Key.DOUBLE_SCREEN, false, Key.BOOT_LOGO, false);
            case PAGE_DATABASE:
                return rows(Key.DATABASE_SYNC, false, Key.DISK_SPACE_INFO, false, Key.DISK_PATH, false,
                        Key.SONG_REMOVE_AUTO, false, Key.SONG_REMOVE_THRESHOLD, false, Key.CLEAR_DOWNLOAD_LIST, false,
                        Key.UDISK_CONFIG, false, Key.UDISK_ADD_SONG, false);
            case PAGE_NETWORK:
                return rows(Key.ETHERNET, false, Key.SERVER_IP, false, Key.ROOM_OPEN, false);
            case PAGE_DEVICE:
                return rows(Key.DEVICE_INFO, false, Key.ROOM_STATUS_CTRL, false, Key.AUTO_REBOOT, false,
                        Key.AUTO_RESTART, false, Key.RESTART_APP, false);
            case PAGE_COMMON:
                return rows(Key.RESET, false, Key.CLEAR_APP_DATA, false);
            default:
                return new SettingsItem[0];
        }
    }

    /** Pairs of (key, hidden). */
    private static SettingsItem[] rows(Object... keyHidden) {
        // Arguments must alternate Key then Boolean. An odd trailing argument is dropped by the
        // integer division: 5 arguments give 2 rows. A wrong type fails with ClassCastException at
        // the cast.
        SettingsItem[] rows = new SettingsItem[keyHidden.length / 2];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new SettingsItem((Key) keyHidden[2 * i], (Boolean) keyHidden[2 * i + 1]);
        }
        return rows;
    }
}
