// Key holder read by decoder key methods.
package androidx.lifecycle.viewmodel;

public class _u6dfu6e0u6e2u6e2u6e1 {
    public static int _۟ۡۨ۠ۡ;
}
