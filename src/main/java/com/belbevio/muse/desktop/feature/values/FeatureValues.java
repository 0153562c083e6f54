// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.feature.values;

public class FeatureValues {
    public static int seed;
}
