package com.belbevio.muse.desktop.common.display;

import com.origjoy.local.ktv.R;

/**
 * How the app's screens are turned: the main screen's angle, then the second screen's. The two
 * with an unturned main screen (0_90, 0_270) keep the landscape layout (AppConfig.rotationMode 0).
 */
public enum ScreenRotation {
    ROTATION_0_90(R.string.screen_rotation_0_90),
    ROTATION_0_270(R.string.screen_rotation_0_270),
    ROTATION_90_90(R.string.screen_rotation_90_90),
    ROTATION_270_270(R.string.screen_rotation_270_270);

    private final int labelRes;

    ScreenRotation(int labelRes) {
        this.labelRes = labelRes;
    }

    public int getLabelRes() {
        return labelRes;
    }
}
