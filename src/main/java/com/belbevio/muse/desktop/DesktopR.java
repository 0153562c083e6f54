package com.belbevio.muse.desktop;

import com.origjoy.local.ktv.R;

/** The desktop views' attribute sets, as the generated R holds them. */
public final class DesktopR {
    private DesktopR() {
    }

    public static final class Styleables {
        /** 0: gradient end colour, 1: gradient start colour. */
        public static final int[] ColorTextView = R.styleable.ColorTextView;
        /** 0: text, 1: text colour, 2: text size. */
        public static final int[] LoadingView = R.styleable.LoadingView;
        /** 0: text shown when the list is empty. */
        public static final int[] MyRecyclerView = R.styleable.MyRecyclerView;

        private Styleables() {
        }
    }
}
