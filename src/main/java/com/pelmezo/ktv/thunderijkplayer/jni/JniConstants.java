// Key holder read by decoder key methods.
package com.pelmezo.ktv.thunderijkplayer.jni;

public class JniConstants {
    public static int CONST_B;
}
