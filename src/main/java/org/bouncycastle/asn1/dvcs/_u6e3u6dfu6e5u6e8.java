// Key holder read by decoder key methods.
package org.bouncycastle.asn1.dvcs;

public class _u6e3u6dfu6e5u6e8 {
    public static int _۟ۤۦۣۡ;
}
