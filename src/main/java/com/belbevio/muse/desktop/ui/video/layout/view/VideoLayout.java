package com.belbevio.muse.desktop.ui.video.layout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The window that holds the video; handed to the player engines with setVideoLayout.
 */
public class VideoLayout extends FrameLayout {
    public VideoLayout(Context context) {
        super(context);
    }

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
