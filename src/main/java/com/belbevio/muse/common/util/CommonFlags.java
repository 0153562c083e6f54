// Key holder read by decoder key methods.
package com.belbevio.muse.common.util;

public class CommonFlags {
    public static int MASK;
}
