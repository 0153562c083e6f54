// Key holder read by decoder key methods.
package org.f.decoder.legacy;

public class _u6e1u6e5u6e5u6e0 {
    public static int _ۨۧۡ;
}
