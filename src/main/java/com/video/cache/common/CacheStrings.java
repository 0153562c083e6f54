// Key holder read by decoder key methods.
package com.video.cache.common;

public class CacheStrings {
    public static int key;
}
