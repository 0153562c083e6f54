// Key holder read by decoder key methods.
package com.pelmezo.sinewavetest;

public class WaveKeyHolder {
    public static int key;
}
