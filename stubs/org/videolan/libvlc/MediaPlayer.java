// Stand-in for libVLC's org.videolan.libvlc.MediaPlayer (native; it cannot load on the JVM): only
// the video scale types the player contract names.
package org.videolan.libvlc;

public class MediaPlayer {
    public enum ScaleType {
        SURFACE_BEST_FIT,
        SURFACE_FIT_SCREEN,
        SURFACE_FILL,
        SURFACE_16_9,
        SURFACE_4_3,
        SURFACE_ORIGINAL
    }
}
