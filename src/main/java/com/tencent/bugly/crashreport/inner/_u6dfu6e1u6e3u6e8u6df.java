// Key holder read by decoder key methods.
package com.tencent.bugly.crashreport.inner;

public class _u6dfu6e1u6e3u6e8u6df {
    public static int _ۣۦ۟ۥ;
}
