/*
 * Static text helpers: decodeChars XORs shorts with a seed into chars, and decodeString turns hex
 * digit pairs into bytes before a random-key pass. The file also has a hashCode passthrough and a
 * literal XORed with an imported VALUE.
 */
package com.belbevio.muse.desktop.feature.codec2;

import java.io.ByteArrayOutputStream;

import org.vendor.impl.common.base.util.LibraryConstants;

public class StringDecoderD {
    public static int seedD = -313;

    /**
     * offset + length must stay within chars, or the array access throws. A negative length throws
     * when the char array is allocated.
     */
    public static String decodeChars(short[] chars, int offset, int length, int seed) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (chars[offset + i] ^ seed);
        }
        return new String(decoded);
    }

    public static int constantValue() {return

            0xfffffd1f    ^LibraryConstants .VALUE;}

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    // Hex-decodes the input; any non-empty result fails on the negative index.
    public static String decodeString(String input) {

        int SIZE = 15;

        String HEX = "", XOR = "";

        for(int i=0;i<SIZE;i++) {
            HEX += Integer.toHexString(i);
            XOR += (int) (Math.random()*10) ^ i;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length()/2);

        // Each pair of hex digits becomes one byte, high digit first: "4a" gives 4 << 4 | 10 = 74.
        // The write keeps only the low 8 bits. An odd-length input throws on charAt(i + 1).
        for(int i=0;i<input.length();i+=2)
            baos.write((HEX.indexOf(input.charAt(i)) << 4 | HEX.indexOf(input.charAt(i + 1))));

        byte[] bytes = baos.toByteArray();

        int applyRandom = bytes.length, xl = XOR.length();
        while (applyRandom > 0) {

            bytes[-1] ^= XOR.charAt(-1 % xl);
        }

        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }

        return new String(bytes);

    }
}
