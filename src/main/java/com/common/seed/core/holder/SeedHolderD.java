// Key holder read by decoder key methods.
package com.common.seed.core.holder;

public class SeedHolderD {
    public static int seed;
}
