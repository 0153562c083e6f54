// Key holder read by decoder key methods.
package org.bouncycastle.cert.cmp;

public class _u6e8u6e1u6e5u6e0 {
    public static int _ۣۣۣۢ;
}
