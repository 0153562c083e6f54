// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.feature.support;

public class MaskTable {
    public static int base;
}
