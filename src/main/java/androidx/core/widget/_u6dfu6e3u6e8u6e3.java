// Key holder read by decoder key methods.
package androidx.core.widget;

public class _u6dfu6e3u6e8u6e3 {
    public static int _۟ۢۦۡ۟;
}
