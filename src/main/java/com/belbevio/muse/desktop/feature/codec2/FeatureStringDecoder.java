// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.feature.codec2;

public class FeatureStringDecoder {
    public static int seed;
}
