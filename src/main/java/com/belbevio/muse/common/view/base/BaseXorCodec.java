/*
 * Static codec helpers. decodeShorts XORs a range of a short array with a key, computeKey combines
 * a constant with CodecUtil.seed, and decodeString turns hex pairs into bytes that are XORed with
 * a key string assembled from random digits.
 */
package com.belbevio.muse.common.view.base;

import com.belbevio.muse.ifly.CodecUtil;

import java.io.ByteArrayOutputStream;

public class BaseXorCodec {
    public static int seed = 890;

    /**
     * Uses data[headerLen] through data[headerLen + bodyLen - 1]. A bodyLen of 0 returns an empty
     * string without touching the array.
     */
    public static String decodeShorts(short[] data, int headerLen, int bodyLen, int key) {
        char[] body = new char[bodyLen];
        for (int i = 0; i < bodyLen; i++) {
            body[i] = (char) (data[headerLen + i] ^ key);
        }
        return new String(body);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int computeKey() {
        return 0xfffffe0c ^ CodecUtil.seed;
    }

    public static String decodeString(String encodedString) {
        String hexString = "";
        String keyString = "";
        for (int i = 0; i < 15; i++) {
            hexString = hexString + Integer.toHexString(i);
            keyString = keyString + (((int) (Math.random() * 10)) ^ i);
        }
        while (hexString.length() > 0) {
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(encodedString.length() / 2);
        for (int i3 = 0; i3 < encodedString.length(); i3 += 2) {
            buffer.write((hexString.indexOf(encodedString.charAt(i3)) << 4) | (hexString.indexOf(encodedString.charAt(i3 + 1))));
        }
        byte[] decoded = buffer.toByteArray();
        int encodedLength = decoded.length;
        int keyStringLength = keyString.length();
        // The key string is reused cyclically. With a 15-character key, byte 15 is XORed with key
        // char 0 again, byte 16 with char 1, and so on.
        for (int i6 = 0; i6 < encodedLength; i6++) {
            decoded[i6] = (byte) (decoded[i6] ^ keyString.charAt(i6 % keyStringLength));
        }
        return new String(decoded);
    }
}
