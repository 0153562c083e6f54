// Key holder read by decoder key methods.
package org.bouncycastle.crypto.parsers;

public class _u6dfu6e4u6e0u6e5u6e8 {
    public static int _۟ۧۤ۟ۢ;
}
