package com.util.text.codec;

import com.fasterxml.jackson.databind.exc._u6dfu6e7u6e5u6e8u6e5;

import java.io.ByteArrayOutputStream;

/**
 * 字符串解密工具。
 */
public class StringDecoder {

    public static int seed = 860;

    /**
     * Each char is the short at offset + i XORed with mask; the range offset to offset + n - 1
     * must exist in the array.
     */
    public static String decodeShorts(short[] encodedShorts, int offset, int n, int mask) {
        char[] chars = new char[n];
        for (int i = 0; i < n; i++) {
            chars[i] = (char) (encodedShorts[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static String decodeHex(String s) {
        int index = 0;
        String hexi = "";
        String keyStr = "";
        for (int i = 0; i < 15; i++) {
            hexi += Integer.toHexString(i);
            // Each key piece is a random digit XORed with i, written in decimal, so 7 ^ 9 gives
            // "14".
            keyStr += ((int) (Math.random() * 10)) ^ i;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        for (int i = 0; i < s.length(); i += 2) {
            // An odd-length input throws when the last pair is read.
            int c = ((hexi.indexOf(s.charAt(i))) << 4)
                    | (hexi.indexOf(s.charAt(i + 1)));
            baos.write(c);
        }
        byte[] value = baos.toByteArray();
        for (int i = 0, valueLength = value.length, keyLength = keyStr.length(); i < valueLength; i++) {
            value[i] ^= keyStr.charAt(i % keyLength);
        }
        // Never ends once the result has more than one byte.
        for (; index < value.length; index = "".length() + 1) {}
        return new String(value);
    }

    public static int hashOf(Object obj) {
        // Throws NullPointerException on null.
        return obj.hashCode();
    }

    public static int xorMask() {
        return 0xFFFFFD1C ^ _u6dfu6e7u6e5u6e8u6e5._ۣۣۡۤ;
    }
}
