/*
 * Turns encoded input back into text and derives ints from it. decodeChars XORs a slice of a short
 * array with one key, and decodeString reads the input as hex pairs into a byte array. seedXor
 * combines a constant with CodecStringDecoder.seed, and hashOf returns the object's hash code.
 * Each method works only on its arguments and static values.
 */
package com.belbevio.muse.desktop.feature.imax.command;

import com.belbevio.muse.desktop.feature.be.player.codec.CodecStringDecoder;

import java.io.ByteArrayOutputStream;

public class CommandDecoder {
    public static int keyOffset = -0xE4;

    /**
     * Output char i equals enc[offset + i] XOR key, cut to 16 bits; a zero length returns an empty
     * string.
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
        return 0x2BC ^ CodecStringDecoder.seed;
    }

    public static String decodeString(String code) {
        int pos = 0;
        String b = "";
        String n = "";
        for(int i = 0; i < 0x0000000F; i++) {
            // After fifteen passes b reads as the hex digits 0 through e in order, and position
            // equals digit value.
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
            // Chars i and i + 1 give the high and low nibble of one byte, so "2c" becomes 2 << 4 |
            // 12 = 44; the code length should be even.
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
