// Key holder read by decoder key methods.
package org.bouncycastle.crypto.modes.gcm;

public class _u6e7u6e2u6e1u6e0 {
    public static int _ۣۦ۟۠;
}
