// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.base.main.playlist;

public class PlaylistKeys {
    public static int keyMask;
    public static int seed;
}
