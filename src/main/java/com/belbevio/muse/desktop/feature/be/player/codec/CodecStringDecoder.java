/*
 * Static string helpers. decodeShorts XORs a slice of a short array with a key. decode turns its
 * input into bytes two characters at a time using a table of digits, and builds a key of random
 * digits on each call. maskedSeed XORs a fixed mask with a static value from the imported class.
 */
package com.belbevio.muse.desktop.feature.be.player.codec;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.jcajce.provider.drbg.u6e6u6e0u6e7u6e8;

public class CodecStringDecoder {

    public static int seed = 811;

    public static String decodeShorts(short[] data, int offset, int length, int xorKey) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char)(data[offset + i] ^ xorKey);
        }
        return new String(chars);
    }

    public static int hash(Object obj) {
        // Delegates to hashCode, so a null argument throws NullPointerException.
        return obj.hashCode();
    }

    public static String decode(String encrypted) {
        int pos = 0;
        String key0 = "";
        String key1 = "";
        for (int j = 0; j < 15; j++) {
            key0 += Integer.toHexString(j);
            key1 += (int)(Math.random() * 10) ^ j;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypted.length() / 2);
        // Each pair of characters becomes one byte, with the first giving the high four bits: with
        // the table 0123456789abcde, "4a" gives 0x4a. An odd-length input throws at charAt(i + 1).
        for (int i = 0; i < encrypted.length(); i += 2) {
            int off = (key0.indexOf(encrypted.charAt(i)) << 4)
                | key0.indexOf(encrypted.charAt(i + 1));
            out.write(off);
        }

        byte[] bytes = out.toByteArray();
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int len = marker.length();
        int keylen = key1.length();
        for (int j = 0; j < len; j++) {
            bytes[j] ^= key1.charAt(j % keylen);
        }
        for (; pos < bytes.length; pos = "".length() + 1) {}

        return new String(bytes);
    }

    public static int maskedSeed() {
        return 0xfffffc13 ^ u6e6u6e0u6e7u6e8._۟ۥۤ۟ۡ;
    }
}
