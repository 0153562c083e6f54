package com.belbevio.muse.desktop.feature.light;

import com.belbevio.muse.desktop.feature.be.player.PlayerFactory;
import com.belbevio.muse.desktop.feature.be.player.PlayerType;

/** The room's playing setup as the settings show it: the player type in use. */
public class LightFeature {
    /** The player type the app plays with now (the configured one). */
    public PlayerType getCurrentType() {
        return PlayerFactory.configuredType();
    }
}
