// Key holder read by decoder key methods.
package org.bouncycastle.jcajce.provider.drbg;

public class _u6dfu6e0u6e2u6e1u6e4 {
    public static int _ۧۧۡۧ;
}
