// Key holder read by decoder key methods.
package androidx.drawerlayout.widget;

public class _u6e3u6e4u6e3 {
    public static int _۟۟ۨ۟ۥ;
}
