// Key holder read by decoder key methods.
package com.vendor.base.common.keys;

public class SeedHolderD {
    public static int value;
}
