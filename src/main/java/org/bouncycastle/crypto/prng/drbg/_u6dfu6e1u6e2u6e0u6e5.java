// Key holder read by decoder key methods.
package org.bouncycastle.crypto.prng.drbg;

public class _u6dfu6e1u6e2u6e0u6e5 {
    public static int _۟ۤۧۤۡ;
}
