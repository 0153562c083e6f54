// Key holder read by decoder key methods.
package org.bouncycastle.pqc.jcajce.spec;

public class SpecMasks {
    public static int MASK;
}
