// Key holder read by decoder key methods.
package androidx.constraintlayout.a.a;

public class _u6dfu6e6u6e6u6e7u6e0 {
    public static int _ۡۤۡۧ;
}
