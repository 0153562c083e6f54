package com.belbevio.muse.desktop.ui.video.view.status;

import android.content.Context;
import android.util.AttributeSet;

/** Playback control status (accompaniment, original, pause, mute, tone, EQ, light). */
public class CtrlView extends StatusItemView {
    public CtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showText(String text, int icon, boolean autoHide, boolean full) {
        setSize(full);
        showStatus(icon, text, autoHide);
    }

    /** textRes 0 shows no text. */
    public void showTextRes(int textRes, int icon, boolean autoHide, boolean full) {
        showText(textRes == 0 ? "" : getContext().getString(textRes), icon, autoHide, full);
    }
}
