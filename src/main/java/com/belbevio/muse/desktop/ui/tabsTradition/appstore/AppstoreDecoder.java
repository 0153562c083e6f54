// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.tabsTradition.appstore;

public class AppstoreDecoder {
    public static int seed;
}
