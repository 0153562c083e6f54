// Key holder read by decoder key methods.
package org.bouncycastle.asn1.isismtt.x509;

public class _u6dfu6e1u6e5u6e4u6e6 {
    public static int _ۢۨۢۥ;
}
