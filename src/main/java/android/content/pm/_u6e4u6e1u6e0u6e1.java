// Key holder read by decoder key methods.
package android.content.pm;

public class _u6e4u6e1u6e0u6e1 {
    public static int _۟ۡۥۨۢ;
}
