// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.feature.keys;

public class FeatureKeys {
    public static int seed;
}
