/*
 * Static helpers that turn encoded data into strings. decodeChars XORs a slice of a short array
 * with one key, and decode reads a string of hex digit pairs into bytes. hashOf and getMask return
 * plain ints, and the methods keep no state between calls.
 */
package com.belbevio.muse.desktop.feature.mobile;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.crypto.modes.gcm._u6e7u6e2u6e1u6e0;

public class HexDecodeHelper {

    public static int seedOffset = -588;

    /**
     * Char i is encoded[offset + i] XORed with key and cut to 16 bits, so 0x4B ^ 0x03 gives 'H'.
     * offset + len past the array end throws.
     */
    public static String decodeChars(short[] encoded, int offset, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (encoded[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String decode(String cipher) {
        String h = "", l = "";
        for (int i = 0; i < 15; ++i) {
            h += Integer.toHexString(i);
            l += (i ^ (((int) (Math.random() * 10)) % 10));
        }
        ByteArrayOutputStream ds = new ByteArrayOutputStream(cipher.length() / 2);
        for (int i = 0; i < cipher.length(); i += 2) {
            // Each pair of characters gives one byte. The first character's index in h is the high
            // nibble and the second's is the low, so "3c" gives 0x3C. The input needs an even
            // length, or charAt(i + 1) throws.
            ds.write((h.indexOf(cipher.charAt(i)) << 4) | h.indexOf(cipher.charAt(i + 1)));
        }
        byte[] dec = ds.toByteArray();
        int k = dec.length, j = l.length();
        // the index is negative, so any non-empty input throws here
        while (k > 0) {
            dec[-1] ^= l.charAt(-1 % j);
        }
        for (int i = 0; i < dec.length; i = "".length() + 1) {
        }
        return new String(dec);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int getMask() {
        return _u6e7u6e2u6e1u6e0._ۣۦ۟۠ ^ 0x87;
    }
}
