/*
 * Turns each node of the settings tree into a display row and routes the row's click or switch to
 * a listener. bindViewModel and setListener set the shared state. createItem reads the view model
 * for the switch states and the threshold text, so bindViewModel must run before those rows are
 * built. Every handler goes through call(), which does nothing until both the page and the
 * listener are set. Rows for a child page, screen adjustment and U-disk songs open a fragment
 * themselves instead of going through the listener.
 */
package com.belbevio.muse.desktop.ui.ott.setting.settings.presenter;

import android.net.DhcpInfo;
import android.net.NetworkUtils;
import android.text.TextUtils;

import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.component.SettingsViewModel;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragment;
import com.belbevio.muse.desktop.ui.ott.setting.screen.OttSettingScreenFragment;
import com.belbevio.muse.desktop.ui.ott.setting.settings.adapter.SettingItem;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsItem;
import com.belbevio.muse.desktop.ui.ott.setting.udisk.OttUdiskAddSongFragment;
import com.origjoy.local.ktv.R;
import com.pelmezo.ktv.tssystemapi.codec2.EthernetApiBase;

import java.util.Locale;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Builds the row of each settings item and sends its clicks and switches to the page's listener
 * (set once the rows exist; until then they do nothing). Rows leading to a page, to the screen
 * adjustment or to adding songs from U-disks open it over the page.
 */
public class SettingsPresenter {
    /**
     * Null until bindViewModel; createItem reads it for the switch rows and the threshold row.
     */
    private SettingsViewModel viewModel;
    /**
     * Used to start child pages and to reach the activity's fragment manager.
     */
    private SupportFragment page;
    private SettingsListener listener;

    public void bindViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Both are set together, and call() requires both to be non-null.
     */
    public void setListener(SupportFragment page, SettingsListener listener) {
        this.page = page;
        this.listener = listener;
    }

    /** The row of the item, or null for an item this presenter has no row for. */
    public SettingItem createItem(SettingsItem item) {
        // The row's id is its title string; a PAGE row takes its title from the target page. Most
        // rows are visible unless item.isHidden(), but some start hidden whatever the item says.
        switch (item.key) {
            case PAGE:
                return button(item, item.page.getTitleRes(), R.string.setting_button_enter, false,
                        () -> page.start(OttSettingsFragment.newInstance(item.page, item.children)));
            case DATABASE_SYNC:
                return info(item, R.string.setting_database_sync);
            case DISK_SPACE_INFO:
                return info(item, R.string.setting_disk_space);
            case DISK_PATH:
                return button(item, R.string.setting_disk_path, R.string.setting_button_view, false,
                        () -> listener.onDiskPathClick());
            case SONG_REMOVE_AUTO:
                return switcher(item, R.string.setting_song_remove_auto,
                        Boolean.TRUE.equals(viewModel.getSongRemoveAuto().getValue()), checked -> {
                            // The new state is saved in the view model first, and the listener is
                            // told afterwards.
                            viewModel.setSongRemoveAuto(checked);
                            listener.onSongRemoveToggled(checked);
                        });
            case SONG_REMOVE_THRESHOLD:
                // Built by hand because it carries a tip text. The threshold times 100 is rounded
                // to a percent, e.g. 0.855 becomes 86 and shows "86%"; Locale.US keeps the digits
                // ASCII.
                return new SettingItem.Builder().setId(R.string.setting_song_remove_threshold)
                        .setTipRes(R.string.setting_song_remove_threshold_tip)
                        .setTipText(String.format(Locale.US, "%d%%", Math.round(viewModel.getSongRemoveThreshold() * 100)))
                        .setButtonTextRes(R.string.setting_button_set).setVisible(!item.isHidden())
                        .setClickListener(v -> call(() -> listener.onVolumeClick())).build();
            case CLEAR_DOWNLOAD_LIST:
                // Whatever item says, this row starts invisible.
                return hidden(R.string.setting_clear_download_list);
            case UDISK_CONFIG:
                // Always starts checked; unlike the other switches, its state is not read from the
                // view model.
                return switcher(item, R.string.setting_udisk_config, true, checked -> listener.onUDiskConfigToggled(checked));
            case UDISK_ADD_SONG:
                // Shown while U-disks are let in.
                return new SettingItem.Builder().setId(R.string.setting_udisk_add_song)
                        .setButtonTextRes(R.string.setting_button_enter).setVisible(false)
                        .setClickListener(v -> call(() -> OttUdiskAddSongFragment.launch(
                                page.requireActivity().getSupportFragmentManager()))).build();
            case PLAYER_TYPE:
                return button(item, R.string.setting_player_type, R.string.setting_button_set, false,
                        () -> listener.onPlayerTypeClick());
            case SCORE_MODE:
                return button(item, R.string.setting_score_mode, R.string.setting_button_set, false,
                        () -> listener.onScoreModeClick());
            case SCREEN_ADJUST:
                return button(item, R.string.page_screen, R.string.setting_button_enter, false,
                        () -> page.start(OttSettingScreenFragment.newInstance()));
            case TABLE_BROADCAST:
                return button(item, R.string.setting_table_broadcast, R.string.setting_button_set, false,
                        () -> listener.onTableBroadcastClick());
            case VIDEO_BROADCAST:
                return button(item, R.string.setting_video_broadcast, R.string.setting_button_set, false,
                        () -> listener.onVideoBroadcastClick());
            case AUDIO_EQ:
                return button(item, R.string.setting_audio_eq, R.string.setting_button_set, false,
                        () -> listener.onAudioEqClick());
            case LANGUAGE:
                return button(item, R.string.setting_language, R.string.setting_button_set, false,
                        () -> listener.onLanguageClick());
            case BANNER:
                return button(item, R.string.setting_banner, R.string.setting_button_set, false,
                        () -> listener.onBannerClick());
            case LIGHT_TYPE:
                return button(item, R.string.setting_light_type, R.string.setting_button_set, false,
                        () -> listener.onLightTypeClick());
            case AI_LIGHT:
                return button(item, R.string.setting_ai_light, R.string.setting_button_set, false,
                        () -> listener.onAiLightClick());
            case DISPLAY_ROTATION:
                // Shown once the box reports a rotation it can change.
                return new SettingItem.Builder().setId(R.string.setting_display_rotation)
                        .setButtonTextRes(R.string.setting_button_set).setVisible(false)
                        .setClickListener(v -> call(() -> listener.onDisplayRotationClick())).build();
            case QUICK_ROTATION:
                return hidden(R.string.setting_quick_rotation);
            case SCREEN_ROTATION:
                return button(item, R.string.setting_screen_rotation, R.string.setting_button_set, false,
                        () -> listener.onScreenRotationClick());
            case DOUBLE_SCREEN:
                return info(item, R.string.setting_double_screen);
            case BOOT_LOGO:
                return info(item, R.string.setting_boot_logo);
            case SERVER_IP:
                return button(item, R.string.setting_imax_server_ip, R.string.setting_button_set, false,
                        () -> listener.onServerIpClick());
            case ROOM_OPEN:
                // ROOM_OPEN, RESET and CLEAR_APP_DATA are the only buttons built with debounced
                // true.
                return button(item, R.string.setting_room_open, R.string.setting_button_execute, true,
                        () -> listener.onRoomOpenClick());
            case ETHERNET: {
                // eth0 as the system service holds it: the interfaces, the mode, a static address
                EthernetApiBase eth = AppComponent.get().ethernet.get();
                DhcpInfo ip = eth.getSavedEthernetIpInfo();
                return new SettingItem.Builder().setId(R.string.setting_ethernet)
                        .setVisible(!item.isHidden() && eth.isAvailable())
                        .setEndText(TextUtils.join(",", eth.getDeviceNameList()) + " " + eth.getEthernetMode()
                                + (ip == null ? "" : " " + NetworkUtils.intToInetAddress(ip.ipAddress).getHostAddress()))
                        .build();
            }
            case DEVICE_INFO:
                return info(item, R.string.setting_device_info);
            case ROOM_STATUS_CTRL:
                return info(item, R.string.setting_room_status_ctrl);
            case AUTO_REBOOT:
                return switcher(item, R.string.setting_auto_reboot, viewModel.isAutoReboot(),
                        checked -> listener.onAutoRebootToggled(checked));
            case AUTO_RESTART:
                return switcher(item, R.string.setting_auto_restart, viewModel.isAutoRestartEnabled(),
                        checked -> listener.onRestartToggled(checked));
            case RESTART_APP:
                return switcher(item, R.string.setting_restart_app, viewModel.isRestartAppEnabled(),
                        checked -> listener.onRestartAppToggled(checked));
            case RESET:
                return button(item, R.string.setting_reset, R.string.setting_button_execute, true,
                        () -> listener.onResetClick());
            case CLEAR_APP_DATA:
                return button(item, R.string.setting_clear_app_data, R.string.setting_button_execute, true,
                        () -> listener.onClearAppDataClick());
            default:
                // Every current Key has a case, so null comes back only for a key later added to
                // the enum without a case here; callers must handle null.
                return null;
        }
    }

    private interface Toggle {
        /**
         * Receives the switch's new state.
         */
        void onToggled(boolean checked);
    }

    /** A click before the page set its listener does nothing. */
    private void call(Runnable action) {
        // Both are checked because the actions use either the page or the listener.
        if (listener != null && page != null) {
            action.run();
        }
    }

    private static SettingItem info(SettingsItem item, int title) {
        // An info row has a title and a visibility but no button and no switch.
        return new SettingItem.Builder().setId(title).setVisible(!item.isHidden()).build();
    }

    /** A row the page shows once its source says so. */
    private static SettingItem hidden(int title) {
        // Ignores item.isHidden() and always starts invisible.
        return new SettingItem.Builder().setId(title).setVisible(false).build();
    }

    private SettingItem button(SettingsItem item, int title, int buttonText, boolean debounced, Runnable action) {
        // Every click goes through call(); whether it is debounced is left to the builder's flag.
        return new SettingItem.Builder().setId(title).setButtonTextRes(buttonText).setDebounced(debounced)
                .setVisible(!item.isHidden()).setClickListener(v -> call(action)).build();
    }

    private SettingItem switcher(SettingsItem item, int title, boolean checked, Toggle toggle) {
        // The initial state comes from checked, and the handler passes on the widget's isChecked
        // value.
        return new SettingItem.Builder().setId(title).setSwitchVisible(true).setChecked(checked)
                .setVisible(!item.isHidden())
                .setCheckedListener((view, isChecked) -> call(() -> toggle.onToggled(isChecked))).build();
    }
}
