// Key holder read by decoder key methods.
package com.google.a.d;

public class _u6dfu6e7u6e2u6e5u6e4 {
    public static int _۟ۥۢۤۧ;
}
