/*
 * Static helpers that share no state. decodeHex maps hex pairs to bytes XORed with random digits,
 * decodeChars XORs a slice of a short array with one key, shortMask XORs 0x390 with
 * ShortArrayDecoder.seed, and hashOf returns hashCode.
 */
package org.apache.log4j.or;

import java.io.ByteArrayOutputStream;

import org.f.decoder.ShortArrayDecoder;

public class u6e6u6e0u6e7u6e5 {
    public static int bias = -624;
    
    // XORs each element of val[offset, offset + length) with a
    public static String decodeChars(final short[] val, final int offset, final int length, final int a) {
        // A negative length throws NegativeArraySizeException before the loop runs.
        final char[] ret = new char[length];
        for (int i = 0; i < length; ++i) {
            ret[i] = (char)(val[i + offset] ^ a);
        }
        return new String(ret);
    }
    
    public static String decodeHex(final String hexStr) {
        String tab = new String("");
        String keys = new String("");
        // tab collects the hex digits 0 to e, and keys collects (random digit XOR i) for each i,
        // so two calls can give different keys.
        for (int i = 0; i < 15; ++i) {
            tab = String.valueOf(tab) + Integer.toHexString(i);
            keys = String.valueOf(keys) + ((int)(Math.random() * 10.0) ^ i);
        }
        while (tab.length() > 0) {}
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        for (int i = 0; i < hexStr.length(); i += 2) {
            // The pair "4a" gives 4 << 4 | 10 = 74. An odd-length hexStr makes charAt(i + 1) throw
            // StringIndexOutOfBoundsException.
            baos.write(tab.indexOf(hexStr.charAt(i)) << 4 | tab.indexOf(hexStr.charAt(i + 1)));
        }
        final byte[] buff = baos.toByteArray();
        for (int i = 0, len2 = buff.length, len3 = keys.length(); i < len2; ++i) {
            final int n = i;
            buff[n] ^= keys.charAt(i % len3);
        }
        return new String(buff);
    }
    
    public static int hashOf(final Object o) {
        // A null o throws NullPointerException.
        return o.hashCode();
    }
    
    public static int shortMask() {
        return 0x390 ^ ShortArrayDecoder.seed;
    }
}
