// Key holder read by decoder key methods.
package org.bouncycastle.crypto.util;

public class _u6e3u6e2u6e4u6e2 {
    public static int _ۣۨۨ;
}
