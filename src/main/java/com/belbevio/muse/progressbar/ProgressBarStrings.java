// Key holder read by decoder key methods.
package com.belbevio.muse.progressbar;

public class ProgressBarStrings {
    public static int key;
}
