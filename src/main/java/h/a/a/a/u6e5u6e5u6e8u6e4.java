// Key holder read by decoder key methods.
package h.a.a.a;

public class u6e5u6e5u6e8u6e4 {
    public static int _۟ۥۣ۠ۨ;
}
