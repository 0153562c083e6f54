// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.ui.base;

public class BaseConstants {
    public static int key;
}
