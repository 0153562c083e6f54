/*
 * Static string helpers. decodeShorts XORs a slice of a short array with a key. decode maps each
 * pair of input characters to one byte by their positions in a digit table, then XORs the bytes
 * with a key of random digits made anew on each call. maskedSeed returns a fixed mask XORed with a
 * seed from another class.
 */
package com.belbevio.muse.desktop.feature.be.player;

import com.pelmezo.ktv.tssystemservice_pangolin.PangolinHexDecoder;

import java.io.ByteArrayOutputStream;

public class ByteStringDecoder {

    public static int seed = 668;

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

    public static String decode(String encrypted) {
        String key0 = "";
        String key1 = "";
        for (int j = 0; j < 15; j++) {
            key0 += Integer.toHexString(j);
            key1 += (int)(Math.random() * 10) ^ j;
        }
        while (key0.length() > 0) {}

        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypted.length() / 2);
        for (int i = 0; i < encrypted.length(); i += 2) {
            int off = (key0.indexOf(encrypted.charAt(i)) << 4)
                | key0.indexOf(encrypted.charAt(i + 1));
            out.write(off);
        }

        // 异或解密
        byte[] bytes = out.toByteArray();
        int len = bytes.length;
        int keylen = key1.length();
        // The key repeats: byte j uses key1 character j % keylen, and keylen is at least 15
        // because each of the 15 steps appends one or two digits.
        for (int j = 0; j < len; j++) {
            bytes[j] ^= key1.charAt(j % keylen);
        }

        return new String(bytes);
    }

    public static int maskedSeed() {
        return 0xfffffd1e ^ PangolinHexDecoder.seed;
    }
}
