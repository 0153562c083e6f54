// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.tradition.disco;

public class DiscoKeys {
    public static int seed;
}
