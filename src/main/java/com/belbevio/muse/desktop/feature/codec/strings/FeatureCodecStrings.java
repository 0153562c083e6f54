// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.feature.codec.strings;

public class FeatureCodecStrings {
    public static int key;
}
