/*
 * Adds a horizontal progress bar with a range of 0 to 100 to a status item. setVolume moves only
 * the bar, while showVolume also shows the number with the status icon.
 */
package com.belbevio.muse.desktop.ui.video.view.status;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.belbevio.muse.common.utils.DisplayUtils;
import com.origjoy.local.ktv.R;

/** Music volume: icon, bar and number (0-100). */
public class VolumeView extends StatusItemView {
    protected final ProgressBar bar;
    private int volume;

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        // Index 1 places the bar after the icon, which the base constructor adds at index 0, and
        // before the text.
        addView(bar, 1, new LayoutParams(DisplayUtils.dp2px(context, 160), LayoutParams.WRAP_CONTENT));
    }

    public void setVolume(int volume) {
        this.volume = volume;
        // The bar clamps the value to 0-100, but the stored value is printed unclamped: 120 fills
        // the bar and shows 120.
        bar.setProgress(volume);
    }

    public void showVolume(int volume, boolean autoHide) {
        setVolume(volume);
        showStatus(R.drawable.panel_ic_status, String.valueOf(this.volume), autoHide);
    }
}
