// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.feature.m;

public class FeatureMConstants {
    public static int CONST_G;
}
