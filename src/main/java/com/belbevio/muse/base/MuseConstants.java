// Key holder read by decoder key methods.
package com.belbevio.muse.base;

public class MuseConstants {
    public static int xorKey;
}
