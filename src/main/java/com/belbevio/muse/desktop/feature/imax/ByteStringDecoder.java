/*
 * Turns encoded input back into text and derives ints from it. decodeChars XORs a slice of a short
 * array with a key, and decodeString reads a string as pairs of hex digits into bytes. seedXor and
 * hashOf derive ints from a shared seed and from an object's hash code. The methods share no
 * state, and none of them reads keyOffset.
 */
package com.belbevio.muse.desktop.feature.imax;

import androidx.core.CoreConstants;

import java.io.ByteArrayOutputStream;

public class ByteStringDecoder {
    public static int keyOffset = -0x324;

    /**
     * Each output char is enc[offset + i] XOR key, cut to 16 bits; enc needs at least offset +
     * length entries, and a length of zero gives an empty string.
     */
    public static String decodeChars(final short[] enc, final int offset, final int length, final int key) {
        final char[] buf = new char[length];

        for (int i = 0; i < length; i++) {
            buf[i] = (char)(enc[offset + i] ^ key);
        }

        return new String(buf);
    }

    public static int hashOf(Object code) {
        return code.hashCode();
    }

    public static int seedXor() {
        return 0xDE ^ CoreConstants.seed;
    }

    public static String decodeString(String code) {
        int pos = 0;
        String b = "";
        String n = "";
        for(int i = 0; i < 0x0000000F; i++) {
            // b ends as the fifteen lowercase hex digits 0 through e, so indexOf maps a digit char
            // to its value.
            b = new StringBuffer()
                    .append(b)
                    .append(Integer.toHexString(i))
                    .toString();
            n = new StringBuffer()
                    .append(n)
                    .append(
                            (int)(Math.random() * 10) ^ i
                    ).toString();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(code.length() / 2);
        for(int i = 0; i < code.length(); i += 2) {
            // Each pair of chars makes one byte, high nibble first: "3a" gives 3 << 4 | 10 = 58;
            // an odd-length code makes charAt(i + 1) throw.
            baos.write (
                    b.indexOf(code.charAt(i)) << 4
                            | b.indexOf(code.charAt(i + 1)));
        }
        byte[] decodeBytes = baos.toByteArray();
        int eight = n.length();
        int six = decodeBytes.length;
        while (six > "".length()) {
            decodeBytes[-1] ^= n.charAt(-1 % eight);
        }
        for (; pos < decodeBytes.length; pos = "".length() + 1) {
        }
        return new String(decodeBytes);
    }

}
