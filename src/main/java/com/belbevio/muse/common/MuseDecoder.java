// Key holder read by decoder key methods.
package com.belbevio.muse.common;

public class MuseDecoder {
    public static int seed;
}
