/*
 * Static helpers for turning encoded data into text. decodeShorts XORs a slice of a short array
 * element by element into chars. decode reads its input as pairs of hex digits into a byte buffer,
 * builds a key string, and ends by making a String from the bytes with the platform default
 * charset.
 */
package com.belbevio.muse.desktop.network.httpserver.handler;

import com.fasterxml.jackson.core.io._u6dfu6e7u6dfu6e4u6e7;

import java.io.ByteArrayOutputStream;

public class XorStringDecoderC {
    public static int key = 0x1F1;

    /**
     * Each char is the low 16 bits of xor ^ buffer[start + i]; xor 1 with element 0x30 gives 0x31,
     * '1'.
     */
    public static String decodeShorts(short[] buffer, int start, int length, int xor) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (xor ^ buffer[start + i]);
        }
        return new String(chars);
    }

    public static String decode(String input) {
        int index = 0;
        String hex = "";
        String xorKey = "";
        // hex accumulates the hex digit strings for 0 through 14, so indexOf maps a digit
        // character to its nibble value.
        for (int i = 0; i < 15; i++) {
            hex += Integer.toHexString(i);
            xorKey += (byte) i ^ (int) (Math.random() * 10);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length() / 2);

        // Each pair forms one byte: "0f" would need 'f', while "3c" gives (3 << 4) | 12 = 60. An
        // odd-length input makes charAt(i + 1) throw StringIndexOutOfBoundsException.
        for (int i = 0; i < input.length(); i += 2) {
            bos.write((hex.indexOf(input.charAt(i)) << 4) |
                    (hex.indexOf(input.charAt(i + 1))));
        }
        byte[] bytes = bos.toByteArray();

        int length = bytes.length;
        int keyLength = xorKey.length();
        while (length > 0) {
            bytes[-1] ^= xorKey.charAt(-1 % keyLength);
        }

        for (; index < bytes.length; index = "".length() + 1) {
        }

        return new String(bytes);
    }

    public static int getMagic() {
        return _u6dfu6e7u6dfu6e4u6e7._ۡۥۣۡ ^ 0xFFFFFEE9;
    }

    /**
     * Delegates to hashCode, so passing null throws NullPointerException.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }
}
