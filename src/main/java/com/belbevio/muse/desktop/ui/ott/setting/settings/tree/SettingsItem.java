package com.belbevio.muse.desktop.ui.ott.setting.settings.tree;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;

/**
 * A node of the settings tree: one row of a page. A PAGE row leads to its page, whose rows are
 * its children. A hidden row is left out of its page when its key is optional, else kept out of
 * sight.
 */
public class SettingsItem implements Parcelable {
    public enum Key {
        PAGE, DATABASE_SYNC, DISK_SPACE_INFO, DISK_PATH, SONG_REMOVE_AUTO, SONG_REMOVE_THRESHOLD,
        CLEAR_DOWNLOAD_LIST(true), UDISK_CONFIG, UDISK_ADD_SONG(true), PLAYER_TYPE, SCORE_MODE,
        SCREEN_ADJUST(true), TABLE_BROADCAST, VIDEO_BROADCAST, AUDIO_EQ, LANGUAGE, BANNER,
        LIGHT_TYPE(true), AI_LIGHT, DISPLAY_ROTATION(true), QUICK_ROTATION(true), SCREEN_ROTATION,
        DOUBLE_SCREEN, BOOT_LOGO(true), SERVER_IP, ROOM_OPEN, DEVICE_INFO, ROOM_STATUS_CTRL,
        AUTO_REBOOT, AUTO_RESTART, RESTART_APP, RESET, CLEAR_APP_DATA, ETHERNET;

        private final boolean optional;

        Key() {
            this(false);
        }

        Key(boolean optional) {
            this.optional = optional;
        }

        /** The row may be left out of its page (its function is not on every box). */
        public boolean isOptional() {
            return optional;
        }
    }

    public final Key key;
    public final SettingPage page;
    public final SettingsItem[] children;
    private final boolean hidden;

    public SettingsItem(Key key, boolean hidden) {
        this(key, null, new SettingsItem[0], hidden);
    }

    /** A row leading to a page with these rows. */
    public SettingsItem(SettingPage page, SettingsItem... children) {
        this(Key.PAGE, page, children, false);
    }

    private SettingsItem(Key key, SettingPage page, SettingsItem[] children, boolean hidden) {
        this.key = key;
        this.page = page;
        this.children = children;
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key.name());
        dest.writeString(page == null ? null : page.name());
        dest.writeTypedArray(children, flags);
        dest.writeInt(hidden ? 1 : 0);
    }

    public static final Creator<SettingsItem> CREATOR = new Creator<SettingsItem>() {
        @Override
        public SettingsItem createFromParcel(Parcel in) {
            Key key = Key.valueOf(in.readString());
            String page = in.readString();
            SettingsItem[] children = in.createTypedArray(CREATOR);
            return new SettingsItem(key, page == null ? null : SettingPage.valueOf(page), children, in.readInt() != 0);
        }

        @Override
        public SettingsItem[] newArray(int size) {
            return new SettingsItem[size];
        }
    };
}
