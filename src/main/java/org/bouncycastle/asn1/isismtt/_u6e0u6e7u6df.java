// Key holder read by decoder key methods.
package org.bouncycastle.asn1.isismtt;

public class _u6e0u6e7u6df {
    public static int _ۧۦۣۣ;
}
