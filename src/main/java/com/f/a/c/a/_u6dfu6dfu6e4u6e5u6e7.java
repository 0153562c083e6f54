// Key holder read by decoder key methods.
package com.f.a.c.a;

public class _u6dfu6dfu6e4u6e5u6e7 {
    public static int _ۡۢۢۢ;
}
