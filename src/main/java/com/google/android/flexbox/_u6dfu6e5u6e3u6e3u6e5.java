// Key holder read by decoder key methods.
package com.google.android.flexbox;

public class _u6dfu6e5u6e3u6e3u6e5 {
    public static int _۟ۢۦۨۨ;
}
