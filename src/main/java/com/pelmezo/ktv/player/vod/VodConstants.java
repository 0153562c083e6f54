// Key holder read by decoder key methods.
package com.pelmezo.ktv.player.vod;

public class VodConstants {
    public static int vodMask;
}
