// Key holder read by decoder key methods.
package com.xiaomi.account.http;

public class _u6e3u6e3u6e8u6df {
    public static int _۟ۢ۟۠ۥ;
}
