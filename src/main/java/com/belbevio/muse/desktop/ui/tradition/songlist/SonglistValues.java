// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.tradition.songlist;

public class SonglistValues {
    public static int VALUE;
}
