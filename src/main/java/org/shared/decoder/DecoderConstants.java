// Key holder read by decoder key methods.
package org.shared.decoder;

public class DecoderConstants {
    public static int value;
}
