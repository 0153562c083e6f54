package com.player.sc.vlc;

/**
 * Equalizer settings handed to a player through setEqualizer.
 */
public class Equalizer {
}
