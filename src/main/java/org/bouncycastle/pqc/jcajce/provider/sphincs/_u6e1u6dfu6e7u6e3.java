// Key holder read by decoder key methods.
package org.bouncycastle.pqc.jcajce.provider.sphincs;

public class _u6e1u6dfu6e7u6e3 {
    public static int _ۣۢۨۧ;
}
