// Key holder read by decoder key methods.
package org.bouncycastle.jcajce.provider.keystore.bcfks;

public class _u6e0u6e1u6e6u6e4 {
    public static int ۦۦۤ۠;
}
