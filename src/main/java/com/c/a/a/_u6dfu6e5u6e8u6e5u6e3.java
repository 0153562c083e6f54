// Key holder read by decoder key methods.
package com.c.a.a;

public class _u6dfu6e5u6e8u6e5u6e3 {
    public static int _ۡ۠۟ۦ;
}
