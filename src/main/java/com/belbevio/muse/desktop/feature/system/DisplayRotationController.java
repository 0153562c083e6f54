package com.belbevio.muse.desktop.feature.system;

/** Screen rotation of the box. */
public class DisplayRotationController {
    public static final String PORTRAIT = "portrait", LANDSCAPE = "landscape";

    /** True for a portrait screen, which shows the app through the rotated (shadow) layout. */
    public static boolean fromOrientation(String orientation) {
        return PORTRAIT.equalsIgnoreCase(orientation);
    }
}
