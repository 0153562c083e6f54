// Key holder read by decoder key methods.
package org.bouncycastle.crypto.paddings;

public class _u6e2u6e7u6e0u6e0 {
    public static int _ۤۢۡۡ;
}
