// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.base.main.quicksearch;

public class QuickSearchConstants {
    public static int seed;
}
