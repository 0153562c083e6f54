// Key holder read by decoder key methods.
package org.a.a.e;

public class _u6e8u6dfu6e5u6e6 {
    public static int _ۢ۠ۥۣ;
}
