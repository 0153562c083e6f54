// Key holder read by decoder key methods.
package com.liulishuo.okdownload.core.connection;

public class _u6dfu6e2u6e8u6e6u6e3 {
    public static int _۟۠ۤ۟ۦ;
}
