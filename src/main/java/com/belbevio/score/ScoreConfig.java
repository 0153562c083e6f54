package com.belbevio.score;

/**
 * Settings of the singing score; the version names the rating rules, so that ratings made under
 * other rules are not compared with these.
 */
public class ScoreConfig {
    private static final long VERSION = 1;

    public static boolean advancedMode;

    public static long getVersion() {
        return VERSION;
    }
}
