// Key holder read by decoder key methods.
package com.belbevio.muse.lyric.codec;

public class XorDecoder {
    public static int SEED;
    public static int key;
    public static int value;
}
