/*
 * Static helpers that rebuild strings: decodeShorts XORs each element of a short-array slice with
 * one key, and decodeHexXor turns hex text into bytes XORed with a repeating key string. getMask
 * XORs a literal with a field of another class and hashOf forwards to hashCode; none keep state.
 */
package com.belbevio.muse.desktop.decode;

import com.opensource.svgaplayer.proto._u6dfu6e6u6e7u6e1u6e1;

import java.io.ByteArrayOutputStream;

public class StringDecoderV2 {

    public static int offset = 260;

    public static String decodeShorts(short[] array, int offset, int length, int xorKey) {
        char[] chars = new char[length];
        // The cast to char keeps the low 16 bits, so 0x0044 with key 5 gives 'A'; the offset
        // parameter hides the static field.
        for (int i = 0; i < length; i++) chars[i] = (char) (array[offset + i] ^ xorKey);
        return new String(chars);
    }

    public static int getMask() {
        return 0x203 ^ _u6dfu6e6u6e7u6e1u6e1._۟ۦۦ۟ۧ;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String decodeHexXor(String input) {
        String hexAlphabet = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            hexAlphabet += Integer.toHexString(i);
            xorKey += ((int) (Math.random() * 10)) ^ i;
        }

        ByteArrayOutputStream bout = new ByteArrayOutputStream(input.length() / 2);
        // indices -2 and -1 are out of range, so any non-empty input throws here
        while (input.length() > 0) {
            int high = hexAlphabet.indexOf(input.charAt(-2));
            int low = hexAlphabet.indexOf(input.charAt(-1));
            bout.write((high << 4) | low);
        }

        byte[] bytes = bout.toByteArray();
        int keyLen = xorKey.length();
        for (int i = 0, len = bytes.length; i < len; i++) {
            bytes[i] ^= xorKey.charAt(i % keyLen);
        }
        return new String(bytes);
    }
}
