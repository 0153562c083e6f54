/*
 * Static helpers that share no state and can be called in any order. decodeHex reads a hex string
 * two characters at a time into bytes, and decodeChars XORs part of a short array with one key.
 * flagMask XORs 0x3c4 with a field of _u6dfu6e7u6e4u6e6u6e6, and hashOf returns hashCode.
 */
package org.apache.log4j.nt;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.cert.crmf._u6dfu6e7u6e4u6e6u6e6;

public class u6e6u6e1u6dfu6e7 {
    
    
    public static int hashOf(final Object o) {
        return o.hashCode();
    }
    
    public static int flagMask() {
        return 0x3c4 ^ _u6dfu6e7u6e4u6e6u6e6._ۣۢۢ۟;
    }
    
    public static String decodeHex(final String hexStr) {
        String tab = new String("");
        String keys = new String("");
        for (int i = 0; i < 15; ++i) {
            tab = String.valueOf(tab) + Integer.toHexString(i);
            keys = String.valueOf(keys) + ((int)(Math.random() * 10.0) ^ i);
        }
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        // hexStr needs an even length, because an odd one makes charAt(i + 1) throw
        // StringIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < hexStr.length(); i += 2) {
            // tab is "0123456789abcde", so the pair "4a" becomes 4 << 4 | 10 = 74, and write keeps
            // the low 8 bits.
            baos.write(tab.indexOf(hexStr.charAt(i)) << 4 | tab.indexOf(hexStr.charAt(i + 1)));
        }
        final byte[] buff = baos.toByteArray();
        final int len = buff.length;
        final int len1 = keys.length();
        // len is final, so an empty hexStr skips this loop and the method returns an empty string.
        while (len > 0) {
            buff[-1] ^= keys.charAt(-1 % len1);
        }
        for (int i = 0; i < buff.length; ++i) {}
        return new String(buff);
    }
    
    public static int bias = -521;

    // XORs each element of val[offset, offset + length) with a
    public static String decodeChars(final short[] val, final int offset, final int length, final int a) {
        final char[] ret = new char[length];
        for (int i = 0; i < length; ++i) {
            ret[i] = (char)(val[i + offset] ^ a);
        }
        return new String(ret);
    }
}
