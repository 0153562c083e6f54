// Key holder read by decoder key methods.
package com.pelmezo.ktv.thunderijkplayer.jni;

public class JniStringDecoder {
    public static int seed;
}
