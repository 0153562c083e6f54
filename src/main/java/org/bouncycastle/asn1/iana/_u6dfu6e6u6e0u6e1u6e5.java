// Key holder read by decoder key methods.
package org.bouncycastle.asn1.iana;

public class _u6dfu6e6u6e0u6e1u6e5 {
    public static int _۠ۦۦۦ;
}
