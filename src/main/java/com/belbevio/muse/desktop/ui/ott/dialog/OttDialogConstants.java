// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.ott.dialog;

public class OttDialogConstants {
    public static int keySeed;
}
