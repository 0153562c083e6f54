// Key holder read by decoder key methods.
package org.bouncycastle.operator.jcajce;

public class _u6e3u6e8u6e2u6e4 {
    public static int _۟ۥۧۦۡ;
}
