// Key holder read by decoder key methods.
package com.decode.common.keys;

public class KeyTable {
    public static int mask;
}
