// Key holder read by decoder key methods.
package javax.b.a.b.b;

public class _u6e3u6dfu6e4u6e1 {
    public static int _۟ۡۧۡ;
}
