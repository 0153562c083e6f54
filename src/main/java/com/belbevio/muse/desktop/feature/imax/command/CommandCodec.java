/*
 * Turns encoded input back into text and derives ints from it. decodeChars XORs a slice of a short
 * array with a key. decodeString parses pairs of hex digits into bytes, then XORs each byte with a
 * digit string built on every call. seedXor mixes a constant with HttpConstants.seed, and hashOf
 * returns an object's hash code; the methods keep no shared state.
 */
package com.belbevio.muse.desktop.feature.imax.command;

import com.belbevio.muse.desktop.network.http.HttpConstants;

import java.io.ByteArrayOutputStream;

public class CommandCodec {
    public static int keyOffset = 0x27D;

    /**
     * Each char is enc[offset + i] XOR key, cut to 16 bits; offset + length must not pass the end
     * of enc.
     */
    public static String decodeChars(final short[] enc, final int offset, final int length, final int key) {
        final char[] buf = new char[length];

        for (int i = 0; i < length; i++) {
            buf[i] = (char)(enc[offset + i] ^ key);
        }

        return new String(buf);
    }

    public static String decodeString(String code) {
        String b = "";
        String n = "";
        for(int i = 0; i < 0x0000000F; i++) {
            b = new StringBuffer()
                    .append(b)
                    .append(Integer.toHexString(i))
                    .toString();
            // n gets one decimal number per step, Math.random's digit 0 to 9 XORed with i, so its
            // content differs between calls.
            n = new StringBuffer()
                    .append(n)
                    .append(
                            (int)(Math.random() * 10) ^ i
                    ).toString();
        }

        while(b.length() > "".length()) {
            continue;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(code.length() / 2);
        for(int i = 0; i < code.length(); i += 2) {
            // Two chars per byte, high nibble first, using each char's position in b: "1b" gives 1
            // << 4 | 11 = 27.
            baos.write (
                    b.indexOf(code.charAt(i)) << 4
                            | b.indexOf(code.charAt(i + 1)));
        }
        byte[] decodeBytes = baos.toByteArray();
        int six = decodeBytes.length;
        int eight = n.length();
        for(int i = 0; i < six; i++) {
            // Byte i is XORed with the code of char i mod n.length(), so the key string repeats
            // over longer input.
            decodeBytes[i] = (byte)(decodeBytes[i] ^ n.charAt(i % eight));
        }
        return new String(decodeBytes);
    }

    public static int seedXor() {
        return 0x393 ^ HttpConstants.seed;
    }

    public static int hashOf(Object code) {
        return code.hashCode();
    }
}
