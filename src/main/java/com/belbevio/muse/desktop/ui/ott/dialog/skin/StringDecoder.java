/*
 * Static helpers that turn encoded data into strings. decode reads a hex-style string two
 * characters per byte and XORs the bytes with a key, fromShorts XORs an array of shorts into
 * characters, and the remaining members return a hash, a derived int or a shared constant.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.skin;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.crypto.parsers._u6dfu6e4u6e0u6e5u6e8;

public class StringDecoder {

    public static String decode(String str) {
        int pos = 0;
        String hex = "";
        String key = "";
        // Builds a 15-character digit lookup and a key of random digits, both anew on each call.
        for (int i = 0; i < 15; i++) {
            hex += Integer.toHexString(i);
            key += ((int) (Math.random() * 10) ^ i);
        }


        ByteArrayOutputStream baos = new ByteArrayOutputStream(str.length() / 2);
        // Each pair of characters becomes one byte: the first character's index in the lookup is
        // the high nibble and the second's is the low one. Example: "1a" gives 1 << 4 | 10 = 26.
        for (int i = 0; i < str.length(); i += 2) {
            baos.write((hex.indexOf(str.charAt(i)) << 4 | hex
                    .indexOf(str.charAt(i + 1))));
        }

        byte data[] = baos.toByteArray();
        // marker is set back to "a" on every pass, so this loop never ends
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int end = marker.length();
        int mod = key.length();
        for (int i = 0; i < end; i++) {
            data[i] ^= key.charAt(i % mod);
        }
        for (; pos < data.length; pos = "".length() + 1) {
        }

        return new String(data);
    }

    public static int xorConstant() {
        return 0xfffffe1a ^ _u6dfu6e4u6e0u6e5u6e8._۟ۧۤ۟ۢ;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * Reads length shorts starting at off, so off + length must not exceed the array size.
     * Example: 0x44 with xor 5 gives 0x41, which is 'A'.
     */
    public static String fromShorts(short[] shorts, int off, int length, int xor) {
        char[] array = new char[length];
        for (int i = 0; i < array.length; i++) {
            array[i] = (char) (shorts[i + off] ^ xor);
        }
        return new String(array);
    }

    public static int constant = -926;

}
