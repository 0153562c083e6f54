package com.belbevio.muse.desktop.feature.songlist;

/** Plays what a song list page hands it (a field of the song list pages; nothing is asked of it yet). */
public class SongListHelper {
}
