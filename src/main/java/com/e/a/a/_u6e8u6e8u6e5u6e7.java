// Key holder read by decoder key methods.
package com.e.a.a;

public class _u6e8u6e8u6e5u6e7 {
    public static int _۟ۤ۟ۥۥ;
}
