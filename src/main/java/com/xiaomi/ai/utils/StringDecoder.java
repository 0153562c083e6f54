// Key holder read by decoder key methods.
package com.xiaomi.ai.utils;

public class StringDecoder {
    public static int mask;
}
