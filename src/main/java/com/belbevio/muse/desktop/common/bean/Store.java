package com.belbevio.muse.desktop.common.bean;

import com.belbevio.muse.desktop.feature.be.player.PlayerType;

/** The venue's settings for this box, as its server last sent them. */
public class Store {
    public boolean use_nas;
    public boolean use_lan;
    public boolean lan_server;
    /** 1-based index into PlayerType; 0 or below leaves the choice to the app. */
    public int player_type;
    public String audio_ctrl_mode;
    public boolean show_battery;
    public boolean support_lt;
    public String boot_logo = "";
    public boolean show_quick_rotate;
    public boolean enable_score;
    public boolean enable_record;
    /** The password the main screen asks before settings and exit; empty asks nothing. */
    public String setting_password = "";

    public boolean useNas() {
        return use_nas;
    }

    public boolean useLan() {
        return use_lan;
    }

    public boolean isLanServer() {
        return lan_server;
    }

    public PlayerType getPlayerType() {
        PlayerType[] types = PlayerType.values();
        return player_type > 0 && player_type <= types.length ? types[player_type - 1] : null;
    }

    public boolean showBattery() {
        return show_battery;
    }

    public boolean isSupportLt() {
        return support_lt;
    }

    public String getBootLogo() {
        return boot_logo == null ? "" : boot_logo;
    }

    public boolean isShowQuickRotate() {
        return show_quick_rotate;
    }

    public boolean isEnableScore() {
        return enable_score;
    }

    public boolean isEnableRecord() {
        return enable_record;
    }
}
