// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.tabsTradition.setting.network.wifi;

public class WifiConstants {
    public static int value;
}
