// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.ott.setting.pubplay;

public class PubplayDecoder {
    public static int seed;
}
