// Key holder read by decoder key methods.
package me.jessyan.autosize;

public class _u6e3u6e7u6e5u6df {
    public static int _ۣ۟ۨۡۧ;
}
