// Key holder read by decoder key methods.
package org.bouncycastle.pqc.jcajce.provider.xmss;

public class _u6e3u6e8u6e0u6e4 {
    public static int ۥ۟ۥۦ;
}
