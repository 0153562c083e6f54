// Key holder read by decoder key methods.
package com.pelmezo.ktv.thunderijkplayer.jni;

public class ThunderPlayerJniConstants {
    public static int KEY;
    public static int mask;
}
