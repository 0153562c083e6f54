/*
 * Re-exports the lyric view's styleable attribute array and its color attribute indexes from the
 * generated R class, so code in this package can read them without importing R.
 */
package com.belbevio.muse.res;

import com.origjoy.local.ktv.R;

/** Resource ids of the shared views, as the generated R holds them. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class Styleable {
        /**
         * The array passed to obtainStyledAttributes; each index below picks one attribute's slot
         * in the returned TypedArray.
         */
        public static final int[] MuseLyricView = R.styleable.MuseLyricView;
        public static final int MuseLyricView_playedStrokeColor = R.styleable.MuseLyricView_playedStrokeColor;
        public static final int MuseLyricView_playedTextColor = R.styleable.MuseLyricView_playedTextColor;
        public static final int MuseLyricView_toPlayStrokeColor = R.styleable.MuseLyricView_toPlayStrokeColor;
        public static final int MuseLyricView_toPlayTextColor = R.styleable.MuseLyricView_toPlayTextColor;

        private Styleable() {
        }
    }
}
