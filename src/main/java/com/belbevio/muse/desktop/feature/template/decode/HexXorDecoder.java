/*
 * Static decoding helpers with no shared state: xorShortsToString XORs shorts with one key into
 * chars, decodeHexXor turns hex pairs into bytes and XORs them with a random digit string, key()
 * XORs a constant with a field of an imported class, and hashOf returns hashCode.
 */
package com.belbevio.muse.desktop.feature.template.decode;

import android.content.pm._u6e4u6e1u6e0u6e1;

import java.io.ByteArrayOutputStream;

public class HexXorDecoder {
    public static int seed = -919;

    /**
     * The caller must keep offset + length within s; key 0x20 maps the short 0x41 to 'a'.
     */
    public static String xorShortsToString(short[] s, int offset, int length, int key) {
        char[] sc = new char[length];
        for (int i = 0; i < length; ++i) {
            sc[i] = (char) (s[offset + i] ^ key);
        }
        return new String(sc);
    }

    public static int key() {
        return 0xfffffe88 ^ _u6e4u6e1u6e0u6e1._۟ۡۥۨۢ;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String decodeHexXor(String hexStr) {
        String chars = "", keys = "";
        int intKey1 = 15;
        // chars becomes the 15 digits "0123456789abcde", and keys gets 15 decimal values of i XOR
        // a random 0–9, so it changes on every call.
        for (int i = 0; i < intKey1; i++) {
            chars += Integer.toHexString(i);
            keys += (i ^ (int) (Math.random() * 10));
        }
        while (chars.length() > 0) {
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        // Each character pair is one byte, first index << 4 | second index; for example, "3a"
        // gives 58.
        for (int i = 0; i < hexStr.length(); i += 2) {
            baos.write((chars.indexOf(hexStr.charAt(i)) << 4 | chars.indexOf(hexStr.charAt(i + 1))));
        }
        byte[] bs = baos.toByteArray();
        // The key string repeats over the bytes through i % len2, and the bytes are decoded with
        // the platform default charset.
        for (int i = 0, len1 = bs.length, len2 = keys.length(); i < len1; i++) {
            bs[i] ^= keys.charAt(i % len2);
        }
        return new String(bs);
    }
}
