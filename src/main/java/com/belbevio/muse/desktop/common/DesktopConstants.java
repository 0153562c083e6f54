// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.common;

public class DesktopConstants {
    public static int seed;
}
