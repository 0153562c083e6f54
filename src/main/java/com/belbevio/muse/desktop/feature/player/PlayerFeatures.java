package com.belbevio.muse.desktop.feature.player;

/**
 * What the player chosen for this box can play, set by the player setup.
 */
public class PlayerFeatures {
    private static volatile boolean aviSupported;

    public static boolean isAviSupported() {
        return aviSupported;
    }

    public static void setAviSupported(boolean supported) {
        aviSupported = supported;
    }
}
