// Key holder read by decoder key methods.
package me.yokeyword.fragmentation.helper.internal;

public class _u6dfu6e2u6e5u6e2u6df {
    public static int _ۢۥۡۦ;
}
