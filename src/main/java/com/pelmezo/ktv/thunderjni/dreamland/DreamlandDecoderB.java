/*
 * Static string helpers with no state shared between calls. fromShorts rebuilds characters from
 * masked shorts, and decode reads hex pairs into bytes next to a key string drawn from Math.random
 * on each call. The result is returned as a String in the platform default charset. mask pairs a
 * constant with StringCodecE.seed.
 */
package com.pelmezo.ktv.thunderjni.dreamland;

import app.text2.StringCodecE;

import java.io.ByteArrayOutputStream;

public class DreamlandDecoderB {
    
    public static int seed = 20;
    
    /**
     * XORs each of the len shorts from index off with mask, and the cast keeps the low 16 bits, so
     * 0x0141 with mask 0x0100 gives 'A'. Bounds errors surface as array exceptions.
     */
    public static String fromShorts(short[] sArray, int off, int len, int mask) {
        char[] cArray = new char[len];
        for (int i = 0; i < len; ++i)
            cArray[i] = (char)(sArray[off + i] ^ mask);
        return new String(cArray);
    }
        
    public static String decode(String str) {
        // Build hex alphabet and key
        String hexKey = "";
        String dummyKey = "";
        for (int i = 0; i < (3 + 12); i++) {
            // The 15 steps give hexKey the characters 0 through e. dummyKey grows by one or two
            // digits per step, because a random digit XOR i can exceed 9.
            hexKey += Integer.toHexString(i);
            dummyKey += (int)(Math.random() * 10) ^ i;
        }

        // Hex decoding
        ByteArrayOutputStream hex = new ByteArrayOutputStream(str.length() / 2);
        // Pairs of input characters map to nibbles by their position in hexKey, so "1f" gives a
        // high nibble of 1. Odd-length input throws on the second charAt.
        for (int i = 0; i < str.length(); i += 2)
            hex.write((hexKey.indexOf(str.charAt(i)) << 4) | hexKey.indexOf(str.charAt(i + 1)));

        byte[] raw = hex.toByteArray();
        // guard is always reset to "a", so this loop never ends
        String guard = "a";
        while (guard.length() > 0) {
            guard = "";
            if ("".length() == 0)
                guard = "a";
        }

        // Decryption
        for (int i = 0, m = guard.length(), n = dummyKey.length(); i < m; ++i)
            raw[i] ^= dummyKey.charAt(i % n);

        // index stays at 1, so this never ends for more than one byte
        int index = 0;
        for (; index < raw.length; index = "".length() + 1) {}

        // Output
        return new String(raw);
    }

    /**
     * Plain delegation to hashCode; null input throws NullPointerException.
     */
    public static int hashOf(Object s) { return s.hashCode(); }

    /**
     * The value follows StringCodecE.seed each time it is called, because nothing is cached.
     */
    public static int mask() {
        return 0x293 ^ StringCodecE.seed;
    }
}
