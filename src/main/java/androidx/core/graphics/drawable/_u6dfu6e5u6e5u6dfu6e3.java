// Key holder read by decoder key methods.
package androidx.core.graphics.drawable;

public class _u6dfu6e5u6e5u6dfu6e3 {
    public static int _۟ۤ۠ۨ۟;
}
