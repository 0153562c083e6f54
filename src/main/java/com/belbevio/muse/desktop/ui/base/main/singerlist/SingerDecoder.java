// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.base.main.singerlist;

public class SingerDecoder {
    public static int seed;
}
