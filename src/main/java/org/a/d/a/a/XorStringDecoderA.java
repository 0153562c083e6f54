/*
 * Rebuilds strings from encoded input through independent static helpers. decodeChars XORs each
 * short of a slice with a key argument, decode XORs hex-derived bytes with a digit key string, and
 * mask XORs another class's constant with a fixed number.
 */
package org.a.d.a.a;

import java.io.ByteArrayOutputStream;

import org.a.a.e.ConstantHolderA;

public class XorStringDecoderA {

    public static int seed = -134;

    /**
     * Reads data[offset] through data[offset + len - 1]. A slice that runs past the array throws,
     * and len 0 returns an empty string. The seed parameter hides the static field.
     */
    public static String decodeChars(short[] data, int offset, int len, int seed) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (data[i + offset] ^ seed);
        }
        return new String(chars);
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
            // XORs each byte with the code of a digit character, cycling through k2. When kl is
            // 15, byte 17 uses key index 2.
            bytes[i] ^= k2.charAt(i % kl);
        }
        return new String(bytes);
    }

    public static int hash(Object instance) {
        return instance.hashCode();
    }

    public static int mask() {
        // mask() ^ 815 gives back the held value.
        return ConstantHolderA.value ^ 815;
    }
}
