/*
 * Static string helpers. decodeShorts XORs a slice of a short array with a key. decode reads its
 * input two characters at a time into bytes, using a digit table, and XORs them with a key of
 * random digits built anew on each call. maskedSeed combines a fixed mask with a key field of
 * another class.
 */
package com.belbevio.muse.desktop.feature.be.player.codec;

import com.pelmezo.miaimedia.utils.UtilsStringDecoder;

import java.io.ByteArrayOutputStream;

public class XorStringDecoder {

    public static int seed = 694;

    public static String decodeShorts(short[] data, int offset, int length, int xorKey) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char)(data[offset + i] ^ xorKey);
        }
        return new String(chars);
    }

    public static int hash(Object obj) {
        return obj.hashCode();
    }

    /**
     * XORs a fixed mask with UtilsStringDecoder.key, so the result follows that field's value at
     * each call.
     */
    public static int maskedSeed() {
        return 0x12a ^ UtilsStringDecoder.key;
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
        for (int i = 0; i < encrypted.length(); i += 2) {
            int off = (key0.indexOf(encrypted.charAt(i)) << 4)
                | key0.indexOf(encrypted.charAt(i + 1));
            out.write(off);
        }

        byte[] bytes = out.toByteArray();
        int len = bytes.length;
        int keylen = key1.length();
        // Each byte is XORed with a digit character of key1, whose codes run from '0' to '9', and
        // the key repeats every keylen bytes.
        for (int j = 0; j < len; j++) {
            bytes[j] ^= key1.charAt(j % keylen);
        }
        for (; pos < bytes.length; pos = "".length() + 1) {}

        return new String(bytes);
    }
}
