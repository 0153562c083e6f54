// Key holder read by decoder key methods.
package com.belbevio.muse.common.support;

public class SeedHolder {
    public static int seed;
}
