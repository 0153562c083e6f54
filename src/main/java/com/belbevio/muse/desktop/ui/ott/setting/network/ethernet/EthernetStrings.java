// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.ott.setting.network.ethernet;

public class EthernetStrings {
    public static int key;
}
