// Stand-in for the vendor player SDK (JNI, not served by a registry): the lyric-rule loader. It
// only records that the rules were loaded.
package com.pelmezo.ktv.player.helper;

import android.content.Context;

public class LyricsHelper {
    private static final LyricsHelper INSTANCE = new LyricsHelper();
    private boolean loaded;

    public static LyricsHelper getInstance() {
        return INSTANCE;
    }

    public void loadLyricsNewRules(Context context) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
