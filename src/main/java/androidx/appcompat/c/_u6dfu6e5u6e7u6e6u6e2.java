// Key holder read by decoder key methods.
package androidx.appcompat.c;

public class _u6dfu6e5u6e7u6e6u6e2 {
    public static int _ۣۤۤۥ;
}
