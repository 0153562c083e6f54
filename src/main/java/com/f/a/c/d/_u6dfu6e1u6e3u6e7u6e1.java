// Key holder read by decoder key methods.
package com.f.a.c.d;

public class _u6dfu6e1u6e3u6e7u6e1 {
    public static int _۟ۢ۠۠ۦ;
}
