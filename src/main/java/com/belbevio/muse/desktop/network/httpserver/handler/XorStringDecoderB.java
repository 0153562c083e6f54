/*
 * Static text helpers with the same shape as the other decoder classes. decodeShorts XORs each
 * short in a slice with one value to get a char. decode parses its input as pairs of hex digits
 * into bytes, builds a key string, processes the bytes, and creates a String from them with the
 * platform default charset.
 */
package com.belbevio.muse.desktop.network.httpserver.handler;

import com.fasterxml.jackson.core.sym._u6dfu6e6u6e2u6dfu6e5;

import java.io.ByteArrayOutputStream;

public class XorStringDecoderB {

    public static int bias = 0x5F;

    /**
     * Output char i is (char)(xor ^ buffer[start + i]); for example, xor 0x20 with element 0x61
     * gives 0x41, 'A'. A slice that runs past the end of buffer throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeShorts(short[] buffer, int start, int length, int xor) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (xor ^ buffer[start + i]);
        }
        return new String(chars);
    }

    public static int getMagic() {
        return _u6dfu6e6u6e2u6dfu6e5.ۥۦۣۢ ^ 0xFFFFFFB3;
    }

    public static String decode(String input) {
        int index = 0;
        String hex = "";
        String xorKey = "";
        // hex collects Integer.toHexString(i) for i from 0 to 14, so hex.indexOf(c) gives the
        // nibble value of a digit character c.
        for (int i = 0; i < 15; i++) {
            hex += Integer.toHexString(i);
            xorKey += (byte) i ^ (int) (Math.random() * 10);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length() / 2);

        // Two characters make one byte, high nibble first: "2b" becomes (2 << 4) | 11 = 43. The
        // input length must be even, otherwise charAt(i + 1) throws.
        for (int i = 0; i < input.length(); i += 2) {
            bos.write((hex.indexOf(input.charAt(i)) << 4) |
                    (hex.indexOf(input.charAt(i + 1))));
        }
        byte[] bytes = bos.toByteArray();

        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int length = marker.length();
        int keyLength = xorKey.length();
        for (int i = 0; i < length; i++) {
            bytes[i] ^= xorKey.charAt(i % keyLength);
        }

        for (; index < bytes.length; index = "".length() + 1) {
        }

        return new String(bytes);
    }

    /**
     * Returns o.hashCode(); a null argument throws NullPointerException.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }
}
