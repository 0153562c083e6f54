// Key holder read by decoder key methods.
package com.liulishuo.okdownload.core.e;

public class _u6e7u6e1u6dfu6e5 {
    public static int _۟۠ۡۧ;
}
