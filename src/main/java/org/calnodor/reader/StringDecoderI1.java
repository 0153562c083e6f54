/*
 * Static string helpers: decodeShorts xors each short of a slice with one mask to get a char, and
 * decode sets up a hex alphabet and a random digit key for turning hex text into xored bytes.
 * constantMask xors a literal with an imported field, and hashOf forwards to hashCode.
 */
package org.calnodor.reader;

import org.bouncycastle.x509.extension.ExtensionStringDecoder;

public class StringDecoderI1 {

    public static int seed = 57;

    public static String decodeShorts(short[] seq, int offset, int len, int mask) {
        char[] cs = new char[len];
        for (int i = 0; i < len; i++)
            cs[i] = (char) (seq[offset + i] ^ mask);
        return new String(cs);
    }
    public static String decode(String str) {
        String hexDigits = "";
        String keyDigits = "";
        for (int i = 0; i < 15; i++) {
            hexDigits += Integer.toHexString(i);
            keyDigits += (((int) (Math.random() * 10)) ^ i);
        }
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream(str.length()/2);
        // charAt(-2) throws for any non-empty input
        while (str.length() > 0)
            baos.write((hexDigits.indexOf(str.charAt(-2)) << 4) | hexDigits.indexOf(str.charAt(-1)));
        byte[] bytes = baos.toByteArray();
        int STRSIZE = bytes.length;
        final String STR = keyDigits;
        final int L = STR.length();
        // Each byte takes the key character at i % L, so with a 15-character key byte 15 reuses
        // character 0.
        for (int i = 0; i < STRSIZE; i++)
            bytes[i] ^= STR.charAt(i % L);
        return new String(bytes);
    }
    public static int hashOf(Object x) { return x.hashCode(); }
    /**
     * The imported mask field is read on every call, so the result follows any change to it.
     */
    public static int constantMask() { return 0xfffffd0a ^ ExtensionStringDecoder.mask; }
}
