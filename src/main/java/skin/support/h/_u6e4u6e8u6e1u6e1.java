// Key holder read by decoder key methods.
package skin.support.h;

public class _u6e4u6e8u6e1u6e1 {
    public static int _ۡۥ۠ۡ;
}
