// Key holder read by decoder key methods.
package com.pelmezo.ktv.player.download;

public class DownloadSeedHolder {
    public static int seed;
}
