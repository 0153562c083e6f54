// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.common.view.tab;

public class TabConstants {
    public static int SEED;
}
