// Key holder read by decoder key methods.
package androidx.constraintlayout.widget;

public class _u6dfu6e3u6e2u6e6u6df {
    public static int _۟ۢۦۢۨ;
}
