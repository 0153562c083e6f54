/*
 * Mix volume status: sets the bar, then shows the mix label with the number and hides itself after
 * the delay.
 */
package com.belbevio.muse.desktop.ui.video.view.status;

import android.content.Context;
import android.util.AttributeSet;

import com.origjoy.local.ktv.R;

/** Mixed (reverb) volume; always goes away by itself. */
public class MixVolumeView extends VolumeView {
    public MixVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showVolume(int volume) {
        setVolume(volume);
        // With volume 60, the text is the mix label, a space, then 60.
        showStatus(R.drawable.panel_ic_status, getContext().getString(R.string.panel_mix_volume) + " " + volume, true);
    }
}
