// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.feature.correct;

public class DecoderConstants {
    public static int key;
    public static int mask;
    public static int seed;
}
