// Key holder read by decoder key methods.
package androidx.appcompat.view;

public class _u6e7u6e8u6e4u6e0 {
    public static int _ۣۨۧ۠;
}
