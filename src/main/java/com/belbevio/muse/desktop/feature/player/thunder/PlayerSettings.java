package com.belbevio.muse.desktop.feature.player.thunder;

/**
 * Process-wide player flags. enabled is set once a Thunder player has been created.
 */
public class PlayerSettings {
    public static boolean enabled;
}
