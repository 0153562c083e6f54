// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.feature.module;

public class FeatureDecoder {
    public static int seed;
}
