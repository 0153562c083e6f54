// Key holder read by decoder key methods.
package org.bouncycastle.operator.jcajce;

public class _u6e3u6e3u6e8u6e3 {
    public static int _ۣۨۨۢ;
}
