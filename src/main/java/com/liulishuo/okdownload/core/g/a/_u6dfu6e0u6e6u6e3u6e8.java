// Key holder read by decoder key methods.
package com.liulishuo.okdownload.core.g.a;

public class _u6dfu6e0u6e6u6e3u6e8 {
    public static int _۟۠ۦۢ۟;
}
