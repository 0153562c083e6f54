// Key holder read by decoder key methods.
package com.shared.core.util;

public class PinyinConstants {
    public static int seed;
}
