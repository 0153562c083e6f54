// Key holder read by decoder key methods.
package org.alvilin.common.salt;

public class XorStringCodec {
    public static int salt;
}
