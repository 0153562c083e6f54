// Key holder read by decoder key methods.
package com.player.sc;

public class MaskSource {
    public static int seed;
}
