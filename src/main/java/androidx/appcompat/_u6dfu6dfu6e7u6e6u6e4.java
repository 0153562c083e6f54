// Key holder read by decoder key methods.
package androidx.appcompat;

public class _u6dfu6dfu6e7u6e6u6e4 {
    public static int _ۡۢۦ۟;
}
