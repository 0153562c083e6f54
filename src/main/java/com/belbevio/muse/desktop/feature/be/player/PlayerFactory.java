package com.belbevio.muse.desktop.feature.be.player;

import android.content.Context;

import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.feature.be.player.android.AndroidMediaPlayerEngine;
import com.belbevio.muse.desktop.feature.be.player.codec.BasePlayer;
import com.belbevio.muse.desktop.feature.player.thunder.ThunderPlayer;

/**
 * Picks the player engine for a PlayerType. The OG boxes' Thunder types get the OG Thunder engine,
 * the other Thunder types the generic one; every other type (the MediaPlayer family, and the ijk,
 * HiSilicon and VLC types, whose engines this app does not carry) plays through
 * android.media.MediaPlayer.
 */
public final class PlayerFactory {
    private PlayerFactory() {
    }

    /** The type the settings chose (config.player.defaultPlayerType); MEDIA_PLAYER if unknown. */
    public static PlayerType configuredType() {
        String name = FeatureFlags.config.player.defaultPlayerType;
        for (PlayerType type : PlayerType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return PlayerType.MEDIA_PLAYER;
    }

    public static BasePlayer create(Context context) {
        return create(context, configuredType());
    }

    public static BasePlayer create(Context context, PlayerType type) {
        switch (type) {
            case OG_3A_THUNDER_PLAYER:
            case OG_A40_THUNDER_PLAYER:
                return new ThunderPlayer(context);
            case THUNDER_PLAYER:
            case CAR_THUNDER_PLAYER:
            case KEEP_PLAYER_THUNDER_PLAYER:
                return new com.belbevio.muse.desktop.feature.player.thunder2.ThunderPlayer(context);
            default:
                return new AndroidMediaPlayerEngine(context);
        }
    }
}
