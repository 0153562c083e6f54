// Key holder read by decoder key methods.
package org.bouncycastle.jcajce.io;

public class IoKeys {
    public static int seed;
}
