package com.belbevio.muse.common.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.appcompat.widget.SwitchCompat;

/** Colours views in the skin's colours. */
public final class TintUtils {
    private TintUtils() {
    }

    /** A switch in that colour when on; grey when off. */
    public static void tintSwitch(SwitchCompat switcher, int color) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        switcher.setThumbTintList(new ColorStateList(states, new int[]{color, Color.LTGRAY}));
        switcher.setTrackTintList(new ColorStateList(states,
                new int[]{Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)), Color.GRAY}));
    }
}
