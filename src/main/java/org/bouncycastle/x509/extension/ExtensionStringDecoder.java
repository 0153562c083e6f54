// Key holder read by decoder key methods.
package org.bouncycastle.x509.extension;

public class ExtensionStringDecoder {
    public static int mask;
}
