// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.video.videoview.widget;

public class VideoViewConstants {
    public static int KEY;
    public static int key;
}
