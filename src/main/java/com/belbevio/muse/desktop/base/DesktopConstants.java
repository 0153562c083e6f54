// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.base;

public class DesktopConstants {
    public static int value;
}
