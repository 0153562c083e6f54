// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.common.view.gridpager.indicator;

public class IndicatorConstants {
    public static int salt;
    public static int xorKey;
}
