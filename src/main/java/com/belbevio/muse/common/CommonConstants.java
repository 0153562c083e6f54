// Key holder read by decoder key methods.
package com.belbevio.muse.common;

public class CommonConstants {
    public static int SEED;
}
