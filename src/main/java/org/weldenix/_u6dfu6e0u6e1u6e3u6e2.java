// Key holder read by decoder key methods.
package org.weldenix;

public class _u6dfu6e0u6e1u6e3u6e2 {
    public static int CONST_E;
    public static int _ۣۣۢۢ;
}
