// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.tabsTradition.disco;

public class DiscoSeeds {
    public static int seed;
}
