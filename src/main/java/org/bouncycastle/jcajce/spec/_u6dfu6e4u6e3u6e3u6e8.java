// Key holder read by decoder key methods.
package org.bouncycastle.jcajce.spec;

public class _u6dfu6e4u6e3u6e3u6e8 {
    public static int _۟ۦۣۢۨ;
}
