// Key holder read by decoder key methods.
package androidx.a.a.a;

public class _u6dfu6e0u6e4u6e0 {
    public static int _ۣۤۧ;
}
