// Key holder read by decoder key methods.
package androidx.appcompat.view;

public class _u6e0u6e1u6e3u6e1 {
    public static int _ۡۡۡۨ;
}
