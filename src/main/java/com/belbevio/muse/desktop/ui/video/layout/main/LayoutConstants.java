// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.video.layout.main;

public class LayoutConstants {
    public static int seed;
}
