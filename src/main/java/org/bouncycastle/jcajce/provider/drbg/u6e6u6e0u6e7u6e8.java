// Key holder read by decoder key methods.
package org.bouncycastle.jcajce.provider.drbg;

public class u6e6u6e0u6e7u6e8 {
    public static int _۟ۥۤ۟ۡ;
}
