// Key holder read by decoder key methods.
package org.bouncycastle.asn1.isismtt;

public class IsisConstants {
    public static int mask;
}
