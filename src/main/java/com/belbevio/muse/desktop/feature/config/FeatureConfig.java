package com.belbevio.muse.desktop.feature.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's feature settings. */
public class FeatureConfig {
    private final SharedPreferences prefs;

    public FeatureConfig(Context context) {
        prefs = context.getSharedPreferences("feature_config", Context.MODE_PRIVATE);
    }

    /** Base URL of the cloud server, from the setting "server_url"; unset, this machine. */
    public String getServerUrl() {
        return prefs.getString("server_url", "http://127.0.0.1/");
    }

    /** Where files are uploaded to (the file store's form upload), from the setting "upload_url". */
    public String getUploadUrl() {
        return prefs.getString("upload_url", getServerUrl() + "upload");
    }

    /** The Thunder player is offered on Thunder devices (configuration isThunderDevice). */
    public static boolean isThunderPlayerEnabled() {
        return com.belbevio.muse.desktop.common.FeatureFlags.config.isThunderDevice;
    }

    /** The ijk player is offered where the configuration lets the player type be changed (player.changePlayerType). */
    public static boolean isIjkPlayerEnabled() {
        return com.belbevio.muse.desktop.common.FeatureFlags.config.player.changePlayerType;
    }
}
