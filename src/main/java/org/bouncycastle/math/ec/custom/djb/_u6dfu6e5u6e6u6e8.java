// Key holder read by decoder key methods.
package org.bouncycastle.math.ec.custom.djb;

public class _u6dfu6e5u6e6u6e8 {
    public static int _۟ۨۨۧ;
}
