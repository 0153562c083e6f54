// Key holder read by decoder key methods.
package com.pelmezo.ktv.thunderijkplayer.mediaplayer;

public class MediaPlayerConstants {
    public static int playerMask;
}
