/*
 * Decodes text with static helpers that are independent of each other: decodeChars XORs shorts
 * with a key parameter, decode mixes hex-parsed bytes with a digit key, and mask XORs a static
 * field of another class with a fixed number. The public key field is not read by these methods.
 */
package org.a.d.b;

import androidx.appcompat.view._u6e7u6e8u6e4u6e0;

import java.io.ByteArrayOutputStream;

public class XorStringDecoderD {

    public static int key = 516;

    public static String decodeChars(short[] data, int offset, int len, int seed) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            // Example: short 100 with seed 5 gives char 97, 'a'. A len of 0 yields an empty
            // string.
            chars[i] = (char) (data[offset + i] ^ seed);
        }
        return new String(chars);
    }

    public static int mask() {
        // mask() ^ -1008 returns the other field's value.
        return _u6e7u6e8u6e4u6e0._ۣۨۧ۠ ^ -1008;
    }

    public static String decode(String data) {
        String k1 = "", k2 = "";
        for (int i = 0; i < 15; i++) {
            k1 += Integer.toHexString(i);
            k2 += i ^ (int) (Math.random() * 10);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length() / 2);
        // Negative indices: any non-empty input fails here.
        while (data.length() > 0) {
            baos.write((k1.indexOf(data.charAt(-2)) << 4) | k1.indexOf(data.charAt(-1)));
        }
        byte[] bytes = baos.toByteArray();
        for (int i = 0, len = bytes.length, kl = k2.length(); i < len; i++) {
            // XORs each byte with a digit character code taken from k2 in a repeating cycle.
            bytes[i] ^= k2.charAt(i % kl);
        }
        return new String(bytes);
    }

    public static int hash(Object instance) {
        return instance.hashCode();
    }
}
