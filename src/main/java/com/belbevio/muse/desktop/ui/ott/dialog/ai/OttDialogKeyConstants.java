// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.ott.dialog.ai;

public class OttDialogKeyConstants {
    public static int value;
}
