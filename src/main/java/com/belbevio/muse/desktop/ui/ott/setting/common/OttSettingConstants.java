// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.ott.setting.common;

public class OttSettingConstants {
    public static int seed;
}
